/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package app.floating.gesture;

public interface FloatingCallback {

}
