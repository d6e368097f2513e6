/*
 * Empty class with no fields or methods, adding no behavior.
 */
package garraRo.common.section;

public class baseSection {
}
