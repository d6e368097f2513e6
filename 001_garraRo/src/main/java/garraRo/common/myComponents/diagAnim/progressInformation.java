/*
 * Callback through which a running task reports its progress as a raw value.
 */
package garraRo.common.myComponents.diagAnim;

public interface progressInformation {
    void progress(int value);
}
