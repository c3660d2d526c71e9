// Stand-in of the Paper server API: the state of a chest.
package org.bukkit.block;

public class Chest extends BlockState {
}
