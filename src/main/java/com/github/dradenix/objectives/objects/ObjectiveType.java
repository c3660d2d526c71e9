/*
 * Names the event kinds an objective can track, each constant carrying its own fixed description,
 * and converts the type string from objectives.yml into a constant.
 */
package com.github.dradenix.objectives.objects;

import org.jetbrains.annotations.NotNull;

/**
 * An enum to represent various objective types.
 */
public enum ObjectiveType {
    COLLECT {
        @Override
        public String getDescription() {
            return "Pick up items from killed mobs";
        }
    },
    DAILY {
        @Override
        public String getDescription() {
            return "Complete a daily objective";
        }
    },
    EXP {
        @Override
        public String getDescription() {
            return "Gain experience";
        }
    },
    FARM {
        @Override
        public String getDescription() {
            return "Break fully grown crops";
        }
    },
    FISH {
        @Override
        public String getDescription() {
            return "Catch an item with a fishing rod";
        }
    },
    KILL {
        @Override
        public String getDescription() {
            return "Kill an entity";
        }
    },
    MINE {
        @Override
        public String getDescription() {
            return "Mine a block";
        }
    },
    TAME {
        @Override
        public String getDescription() {
            return "Tame an animal";
        }
    },
    TRADE {
        @Override
        public String getDescription() {
            return "Trade with a merchant";
        }
    },
    PLACE {
        @Override
        public String getDescription() {
            return "Place a block";
        }
    };

    private ObjectiveType type;

    public String getDescription() {
        return this.type.getDescription();
    }

    public static ObjectiveType of(@NotNull String s) {
        // Input is lowercased first, so KILL and kill both map to KILL; an unrecognized name
        // yields null rather than an exception, while a null argument throws NullPointerException
        // on toLowerCase.
        return switch (s.toLowerCase()) {
            case "collect" -> COLLECT;
            case "daily" -> DAILY;
            case "exp" -> EXP;
            case "farm" -> FARM;
            case "kill" -> KILL;
            case "mine" -> MINE;
            case "trade" -> TRADE;
            case "tame" -> TAME;
            case "place" -> PLACE;
            case "fish" -> FISH;
            default -> null;
        };
    }

    @Override
    public String toString() {
        // The lowercase name matches the spellings accepted by of, so toString output parses back
        // to the same constant.
        return this.name().toLowerCase();
    }
}
