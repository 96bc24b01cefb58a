package com.valberex.one.dongman;

/**
 * 用于在包中触发显示数据绑定类生成的虚拟类。
 */
public class DataBindingTriggerClass {

}
