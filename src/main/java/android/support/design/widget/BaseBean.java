/*
 * Empty base class; it declares no fields or methods.
 */
package android.support.design.widget;

public class BaseBean {

}
