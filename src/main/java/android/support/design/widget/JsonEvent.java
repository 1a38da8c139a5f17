/*
 * Empty subclass of BaseBean that adds no fields or methods.
 */
package android.support.design.widget;

public class JsonEvent extends BaseBean {

}
