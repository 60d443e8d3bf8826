// A small replacement of the outside runtime, written from this project's calls: a map.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.HashMap;

public class Map extends AbsObjectWrapper<HashMap<Object, Object>> {
	public void Initialize() {
		setObject(new HashMap<Object, Object>());
	}
}
