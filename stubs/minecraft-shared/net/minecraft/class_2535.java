// Stand-in for Minecraft's ClientConnection, empty here.
package net.minecraft;

public class class_2535 {
}
