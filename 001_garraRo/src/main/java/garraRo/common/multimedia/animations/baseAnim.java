/*
 * Requires animation types to expose a public clone method.
 */
package garraRo.common.multimedia.animations;

public interface baseAnim
{
	public Object clone();
}
