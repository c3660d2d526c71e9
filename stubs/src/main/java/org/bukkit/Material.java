// Stand-in of the Paper server API: the materials that the stand-in, the bundled files and the tests name.
package org.bukkit;

public enum Material {
    AIR, BONE, COBBLESTONE, COD, DIAMOND_ORE, EMERALD, IRON_PICKAXE, STONE, WHEAT
}
