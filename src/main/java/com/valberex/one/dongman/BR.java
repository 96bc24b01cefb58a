package com.valberex.one.dongman;

/**
 * BR（Binding R）类用于在布局文件和 Java 代码之间建立关联
 */
public class BR {
    /**
     * Id 0 stands for all bindable properties. No other ids are declared here.
     */
    public static final int _all = 0;
}
