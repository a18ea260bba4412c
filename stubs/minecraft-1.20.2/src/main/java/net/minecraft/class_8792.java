// Stand-in for Minecraft 1.20.2's ConnectedClientData: what the client tells on joining, empty here.
package net.minecraft;

public class class_8792 {
}
