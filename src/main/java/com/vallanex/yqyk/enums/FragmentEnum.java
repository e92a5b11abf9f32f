package com.vallanex.yqyk.enums;

/**
 * The three tabs of MainAct, in radio button order.
 */
public enum FragmentEnum {
    index(0), download(1), my(2);

    private final int position;

    FragmentEnum(int position) {
        this.position = position;
    }

    public int getIndex() {
        return position;
    }
}
