// Stand-in for KJFrame's BindView annotation, written from this app's callers (fields of its
// activities and fragments): id = the view's resource id; click = whether the owner is set as the
// view's OnClickListener. The app's own KJActivity/KJFragment read it at run time.
package org.kymjs.kjframe.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
    int id();

    boolean click() default false;
}
