/*
 * Describes a subscriber class and its subscriber methods, with a link to another SubscriberInfo
 * for chaining.
 */
package com.veltalor.jw.eventbus.meta;

import org.greenrobot.eventbus.SubscriberMethod;

public interface SubscriberInfo {
    Class<?> getSubscriberClass();//获取订阅类

    SubscriberMethod[] getSubscriberMethods();//获取订阅者方法

    SubscriberInfo getSuperSubscriberInfo();//获取父类订阅者方法和订阅 类信息

}
