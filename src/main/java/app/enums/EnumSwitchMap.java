/*
 * Builds a static int table sized by ActionEnum's constant count, in which indexes 1 to 5 hold
 * their own index and any other index stays 0.
 */
package app.enums;

public abstract class EnumSwitchMap {

    public static final int[] ACTION_SWITCH_MAP;

    static {
        final int[] switchMap = new int[ActionEnum.values().length];
        try {
            switchMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[5] = 5;
        } catch (NoSuchFieldError e) {}
        ACTION_SWITCH_MAP = switchMap;
    }


}
