// A small replacement of the outside runtime, written from this project's calls: file locations.
package anywheresoftware.b4a.objects.streams;

public class File {
	/** The name that means "the assets". */
	public static String getDirAssets() {
		return "AssetsDir";
	}
}
