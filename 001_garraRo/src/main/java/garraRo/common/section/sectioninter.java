/*
 * Interface requiring an id and a title selected by string argument.
 */
package garraRo.common.section;

public interface sectioninter{
	public String getId();
	public String getTitle(String what);
}
