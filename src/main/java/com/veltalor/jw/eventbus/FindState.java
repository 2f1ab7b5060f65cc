package com.veltalor.jw.eventbus;

import com.veltalor.jw.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.SubscriberMethod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scratch state for scanning one subscriber class and then its superclasses. initForClass starts a
 * scan and reset clears every field so the instance can be reused.
 */
class FindState {
    final List<SubscriberMethod> subscriberMethods = new ArrayList<>();//订阅者方法list
    final Map<Class, Object> anyMethodByEventType = new HashMap<>();//eventType,Obj  Obj表示FindState当前对象 或者订阅者方法对象
    final Map<String, Class> subclassByMethodKey = new HashMap<>();//methodKey(方法名>eventType全名), 声明该方法的类
    final StringBuilder methodKeyBuilder = new StringBuilder(128);

    Class<?> subscriberClass;
    Class<?> searchClass;//查找订阅者方法所在的类
    boolean skipSuperClasses;
    SubscriberInfo subscriberInfo;

    //初始化查找
    void initForClass(Class<?> searchClass) {
        this.subscriberClass = this.searchClass = searchClass;//订阅者类 和需要查找的类
        skipSuperClasses = false;//查找父类
        subscriberInfo = null;//重置订阅者信息
    }

    //检测方法能不能被添加到subscriberMethods
    boolean checkAdd(Method method, Class<?> eventType) {
        // 2 level check: 1st level with event type only (fast), 2nd level with complete signature when required.
        Object existing = anyMethodByEventType.put(eventType, method);//先存入eventType,method，之所有这么写，就是为了区分eventType 是否重复
        // This is the first method seen for this event type, so it is accepted without building a
        // method key.
        if (existing == null) {
            return true;
        } else {
            // The earlier method is given a key check once, then replaced by this FindState as a
            // marker. Later methods for the same event type then go straight to the key check.
            if (existing instanceof Method) {//验证相同的方法名参数 是否是父类子类关系
                if (!checkAddWithMethodKey((Method) existing, eventType)) {//验证相同的方法名参数 是否是父类子类关系
                    // Paranoia check
                    throw new IllegalStateException();
                }
                // Put any non-Method object to "consume" the existing Method
                anyMethodByEventType.put(eventType, this);//key 为eventType value为FindState
            }
            // With several handlers for one event type, each is kept unless a subclass already
            // declared the same name and event type.
            return checkAddWithMethodKey(method, eventType);
        }
    }

    //验证相同的方法名参数 是否是父类子类关系
    private boolean checkAddWithMethodKey(Method method, Class<?> eventType) {
        methodKeyBuilder.setLength(0);
        methodKeyBuilder.append(method.getName());//methodKey
        // The key is the method name, '>' and the event class name, e.g. onEvent>java.lang.String.
        methodKeyBuilder.append('>').append(eventType.getName());//methodKey>全名

        String methodKey = methodKeyBuilder.toString();
        Class<?> methodClass = method.getDeclaringClass();// 声明该方法的类
        Class<?> methodClassOld = subclassByMethodKey.put(methodKey, methodClass);// 若相同键存在,返回的是被替换的值
        // The scan runs from subclass to superclass, so a superclass method with the same key
        // fails here and its override wins.
        if (methodClassOld == null || methodClassOld.isAssignableFrom(methodClass)) {//表示methodClass是methodClassOld的子类或者相等
            // Only add if not already found in a sub class
            return true;
        } else {
            // Revert the put, old class is further down the class hierarchy
            subclassByMethodKey.put(methodKey, methodClassOld);
            return false;
        }
    }

    void moveToSuperclass() {
        // When skipSuperClasses is set, the walk ends after the current class.
        if (skipSuperClasses) {
            searchClass = null;
        } else {
            searchClass = searchClass.getSuperclass();//查找父类
            // The walk stops at the first class named java.*, javax.* or android.*, so framework
            // classes are never scanned. java.lang.Object also ends it this way.
            String superclassName = searchClass.getName();
            /** Skip system classes */
            if (superclassName.startsWith("java.") || superclassName.startsWith("javax.") || superclassName.startsWith("android.")) {
                searchClass = null;
            }
        }
    }

    //查找后把数据赋值为null
    void reset() {
        // Clears collections and fields to the same values initForClass leaves.
        subscriberMethods.clear();
        anyMethodByEventType.clear();
        subclassByMethodKey.clear();
        methodKeyBuilder.setLength(0);//清空方法缓存

        subscriberClass = null;//订阅者类 和需要查找的类
        searchClass = null;//查找订阅者方法所在的类--父类
        skipSuperClasses = false;//查找父类
        subscriberInfo = null;//重置订阅者信息
    }
}
