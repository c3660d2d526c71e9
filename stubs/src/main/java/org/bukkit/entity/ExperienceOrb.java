// Stand-in of the Paper server API: an experience orb and the experience it holds.
package org.bukkit.entity;

public class ExperienceOrb extends Entity {
    private final int experience;

    public ExperienceOrb(int experience) {
        super(EntityType.EXPERIENCE_ORB);
        this.experience = experience;
    }

    public int getExperience() {
        return experience;
    }
}
