package app.enums;

public abstract class EnumSwitchMap {

    public static final int[] $SwitchMap$app$enums$ActionEnum;

    static {
        // Entries that are not written below stay 0.
        final int[] $SwitchMap$app$enums$ActionEnum2 = new int[ActionEnum.values().length];
        try {
            $SwitchMap$app$enums$ActionEnum2[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$enums$ActionEnum2[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$enums$ActionEnum2[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$enums$ActionEnum2[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$enums$ActionEnum2[5] = 5;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every entry has been written.
        $SwitchMap$app$enums$ActionEnum = $SwitchMap$app$enums$ActionEnum2;
    }


}
