// Stand-in for Fabric Loader's server launcher and its Mixin services: applies the mixins of every
// fabric.mod.json on the class path, calls each "main" entrypoint, then starts the server.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import net.fabricmc.api.ModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class Launcher extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
	private static final ClassLoader CLASS_PATH = Launcher.class.getClassLoader();
	/** The libraries that game, mods and launcher share. */
	private static final String[] LIBRARIES = {
			"net.fabricmc.", "org.spongepowered.", "org.objectweb.", "org.apache.", "com.google." };

	/**
	 * Gson fills only these two keys and needs every entry to be a string. An entrypoint written
	 * as an object with an adapter and a value, or a mixin config written as an object with an
	 * environment, therefore fails to parse here, unlike Fabric Loader, which takes both forms.
	 */
	static class ModMetadata {
		Map<String, List<String>> entrypoints = Map.of();
		List<String> mixins = List.of();
	}

	private static List<ModMetadata> mods;
	private static IMixinTransformer transformer;

	public static void main(String[] args) throws Exception {
		ClassLoader game = new GameClassLoader();
		for (ModMetadata mod : setUp()) {
			// Only "main" entrypoints run here, and each must name a class with a no-argument
			// constructor. On a dedicated server, Fabric Loader also runs "server" entrypoints and
			// accepts field or method references.
			for (String entrypoint : mod.entrypoints.getOrDefault("main", List.of())) {
				((ModInitializer) game.loadClass(entrypoint).getDeclaredConstructor().newInstance()).onInitialize();
			}
		}
		game.loadClass("net.minecraft.server.MinecraftServer").getMethod("main", String[].class)
				.invoke(null, (Object) args);
	}

	private static synchronized List<ModMetadata> setUp() throws Exception {
		if (mods != null) {
			return mods;
		}
		MixinBootstrap.init();
		List<ModMetadata> found = new ArrayList<>();
		// Every fabric.mod.json found is taken as it stands, with none of the id, version or
		// dependency checks that Fabric Loader makes before loading mods.
		for (URL url : Collections.list(CLASS_PATH.getResources("fabric.mod.json"))) {
			try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
				ModMetadata mod = new Gson().fromJson(reader, ModMetadata.class);
				mod.mixins.forEach(Mixins::addConfiguration);
				found.add(mod);
			}
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		return mods = found;
	}

	public static class PropertyService extends HashMap<IPropertyKey, Object> implements IGlobalPropertyService {
		private record Key(String name) implements IPropertyKey {
		}

		@Override
		public IPropertyKey resolveKey(String name) {
			return new Key(name);
		}

		@Override
		public <T> T getProperty(IPropertyKey key) {
			return getProperty(key, null);
		}

		@Override
		public void setProperty(IPropertyKey key, Object value) {
			put(key, value);
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T> T getProperty(IPropertyKey key, T defaultValue) {
			return (T) getOrDefault(key, defaultValue);
		}

		@Override
		public String getPropertyString(IPropertyKey key, String defaultValue) {
			Object value = get(key);
			return value == null ? defaultValue : value.toString();
		}
	}

	/** Loads game and mod classes through the Mixin transformer. */
	private static class GameClassLoader extends ClassLoader {
		GameClassLoader() {
			super(ClassLoader.getPlatformClassLoader());
		}

		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			for (String library : LIBRARIES) {
				if (name.startsWith(library)) {
					return CLASS_PATH.loadClass(name);
				}
			}
			try (InputStream in = CLASS_PATH.getResourceAsStream(name.replace('.', '/') + ".class")) {
				if (in == null) {
					throw new ClassNotFoundException(name);
				}
				byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
				return defineClass(name, bytes, 0, bytes.length);
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}

		@Override
		protected URL findResource(String name) {
			return CLASS_PATH.getResource(name);
		}
	}

	@Override
	public String getName() {
		return "Launcher";
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void offer(IMixinInternal internal) {
		super.offer(internal);
		if (internal instanceof IMixinTransformerFactory factory) {
			transformer = factory.createTransformer();
		}
	}

	@Override
	public IClassProvider getClassProvider() {
		return this;
	}

	@Override
	public IClassBytecodeProvider getBytecodeProvider() {
		return this;
	}

	@Override
	public ITransformerProvider getTransformerProvider() {
		return null;
	}

	@Override
	public IClassTracker getClassTracker() {
		return null;
	}

	@Override
	public IMixinAuditTrail getAuditTrail() {
		return null;
	}

	@Override
	public Collection<String> getPlatformAgents() {
		return List.of();
	}

	@Override
	public IContainerHandle getPrimaryContainer() {
		return new ContainerHandleVirtual(getName());
	}

	@Override
	public InputStream getResourceAsStream(String name) {
		return CLASS_PATH.getResourceAsStream(name);
	}

	@Override
	@Deprecated
	public URL[] getClassPath() {
		return new URL[0];
	}

	@Override
	public Class<?> findClass(String name) throws ClassNotFoundException {
		return findClass(name, true);
	}

	@Override
	public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
		return Class.forName(name, initialize, CLASS_PATH);
	}

	@Override
	public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
		return findClass(name, initialize);
	}

	@Override
	public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
		return getClassNode(name, true);
	}

	@Override
	public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
		return getClassNode(name, runTransformers, 0);
	}

	@Override
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
			throws ClassNotFoundException, IOException {
		try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) {
				throw new ClassNotFoundException(name);
			}
			ClassNode node = new ClassNode();
			new ClassReader(in).accept(node, readerFlags);
			return node;
		}
	}
}
