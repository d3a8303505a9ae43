package bramelin.death;

public final class Manifest { 
    public static final class permission {
        /**
         * The permission name is prefixed with the app package bramelin.death.
         */
        public static final String C2D_MESSAGE="bramelin.death.permission.C2D_MESSAGE";
    }
}
