package com.github.dradenix.objectives.objects;

/**
 * An enum for various timeframes. 
 * The DAILY variable refers to a 24 hour period, while WEEKLY refers to a 7 day period.
 */
public enum ObjectiveTimeframe {
    /**
     * ALL is only a filter for getActive. It has no key (null) and a length of 0.
     */
    DAILY, ALL, WEEKLY;

    public String getKey() {
        return switch (this) {
            case DAILY -> "daily";
            case WEEKLY -> "weekly";
            default -> null;
        };
    }

    public long getMillis() {
        return switch (this) {
            // 24 × 60 × 60 × 1000 ms; WEEKLY is seven times this.
            case DAILY -> 86_400_000L;
            case WEEKLY -> 604_800_000L;
            default -> 0;
        };
    }
}
