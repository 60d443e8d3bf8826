/*
 * Runs a picture sliding puzzle in one full-screen activity. The lifecycle methods at the top wait
 * for the first layout, then run the globals and activity_create handlers, and _initapp builds
 * every panel, timer, sound and menu in a fixed order. The main menu picks an image category, a
 * board size of 2 to 4 and one of two game types, and the choices menu picks an image; _loadimage
 * then cuts that image into tiles and _initnewgrid fills the cell array with a shuffled order of
 * tile indexes. In game type 0 one tile is blank, and a drag slides the run of tiles between the
 * finger and the blank. In type 1 a drag rotates a whole row or column, and seed cells draw the
 * tile that wraps around the edge. Touches arrive in _acsf_touch, a 10 ms timer locks each drag to
 * a row or a column, a 20 ms timer redraws the board from the shared mostCurrent state, and a
 * one-second timer drives the clock while each settled move bumps the move counter.
 */
package kids.slider.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import com.rootsoft.bitmaplibrary.BitmapLibrary;

import flm.b4a.accelerview.AcceleratedCanvas;
import flm.b4a.accelerview.AcceleratedSurface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds both the activity lifecycle code and all game state. Game code reaches instance state
 * through the static mostCurrent, so it may only run while an instance is current.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set once WaitForLayout has seen a measured layout, and cleared in each onCreate so a
	 * recreated activity waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has run; that handler receives it as
	 * firsttime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static main mostCurrent;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing, so the next onCreate can finish it
     * instead of leaving two alive.
     */
    public static WeakReference<Activity> previousOne;
	public static BA processBA;
    BA activityBA;
	ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	/**
	 * Both lookups stay null until the first key event, so subExists runs only once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        // Only the first creation in the process builds processBA and reads the display density;
        // later creations reuse them.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "kids.slider.puzzle", "kids.slider.puzzle.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// A recreated activity finishes the older instance that paused without finishing,
			// unless that instance is this same object.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Window features must be requested before setContentView below, or the platform rejects
        // them.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
		// Cleared until afterFirstLayout builds a new activityBA, so the previous instance's one
		// is no longer referenced from here.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The layout size is unknown until the view has been measured, so WaitForLayout polls on
		// the handler every 5 ms.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        
		BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls until the root layout has a non-zero width, then pins its layout params to the
	 * measured size and runs afterFirstLayout once. It stops early if the step has already run or
	 * if no instance is current.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params, fixing the root's dimensions before
			// views are added to it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds activityBA and the activity wrapper, runs the process globals once and the instance
	 * globals every time, then passes activity_create and activity_resume to processBA in that
	 * order. It returns early if a newer instance has become current in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "kids.slider.puzzle", "kids.slider.puzzle.main");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.shellMode) {
            if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "kids.slider.puzzle.main", processBA, activityBA, _activity, Common.Density);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before activity_create runs, because its _initapp initializes
        // the timers and the sound holder created there.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has seen it, so the handler can tell whether this is
		// the first creation in the process.
		isFirst = false;
		// If the create handler changed the current instance, the resume step below is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is looked up by reflection; a
        // failure only prints a stack trace.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
				}
		}
    }
	/**
	 * Collects the declared menu items; onCreateOptionsMenu turns them into real menu entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        // Returning false shows no menu when no items were added.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // setShowAsAction is also API 11 or later, so it too is called by reflection, and only
            // for items flagged addToBar.
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item's click is forwarded under its lower-cased event name, so the handler is
			// found whatever case the name was declared in.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
@Override
public void onWindowFocusChanged(boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);
	// Forwarded only when a handler for the event exists.
	if (processBA.subExists("activity_windowfocuschanged"))
		processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Forwards a menu click as eventName_click, with the item title as the sender, and always
	 * reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Looked up on the first key event only, then cached.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 the back key is consumed at once and handled on a later handler turn;
			// the handler's answer then decides only whether the activity finishes.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// All other keys are handled synchronously, so the handler's result can decide
				// whether default processing runs.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Passes a key code to activity_keypress. A null or true result consumes the key; a false
	 * result finishes the activity for back, and for any other key returns false so the caller
	 * falls back to default handling.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
			
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Uses the same caching and the same null-or-true consumption rule as onKeyDown, but has
        // no special case for the back key.
        if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		// Replaces the stored intent so that later getIntent calls see the newest one; the
		// activity is not recreated.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause can arrive before the first layout has finished; then no handler has run yet and
        // nothing is torn down.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is whether the activity is finishing, as opposed to merely being hidden.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here on, game code must not use mostCurrent until onResume sets it again.
        mostCurrent = null;
        // An instance that is hidden but not finishing is remembered, so a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the remembered instance, so a later onCreate has nothing to finish.
		previousOne = null;
	}
	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is still null on the first resume, which afterFirstLayout handles itself;
        // later resumes post a ResumeMessage.
        if (activityBA != null) { 
        	ResumeMessage rm = new ResumeMessage(mostCurrent); 
        	BA.handler.post(rm);
        }
	}
    /**
     * Runs activity_resume on a later handler turn, but only if the instance that posted it is
     * still the current one; a pause in between turns it into a no-op.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results from activities started by this one are passed to processBA unchanged.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * True from a resume until the next pause of any instance of this activity.
     */
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }

public Common __c = null;
public AdViewWrapper _adview1 = null;
/**
 * Sound-effect flag, toggled by the sound button. Music has its own flag, which is off by default.
 */
public static boolean _playsound = false;
public static boolean _playmusic = false;
public static Phone _phonedata = null;
public Map _mapsound = null;
/**
 * Clock panel state: the elapsed time is drawn on the right and the red move counter on the left.
 */
public _clocktype _clock = null;
/**
 * Drives panel slides in _tmranimatepanel_tick; only _animatepanel for slot 1 enables it.
 */
public static Timer _tmranimatepanel = null;
public static Timer _tmrcustompanel = null;
public _screendata _screen = null;
/**
 * Two slide slots: slot 0 is the panel leaving and slot 1 the panel arriving.
 */
public _anmpaneldata[] _anmpanel = null;
public PanelWrapper _visiblepanel = null;
/**
 * Direction signs, -1 or 1 after _initslidingpanels; before that all four are 0 and compare equal
 * to one another.
 */
public static int _swipe_left = 0;
public static int _swipe_right = 0;
public static int _swipe_up = 0;
public static int _swipe_down = 0;
public static int _pnl_main = 0;
public static int _pnl_play = 0;
public static int _pnl_grid = 0;
public static int _pnl_options = 0;
public static int _pnl_help = 0;
/**
 * Player choices (category, image, board size, game type) and the checked and unchecked menu
 * images that show them.
 */
public _themetype _theme = null;
public _menutype _menumain = null;
public _menutype _menuchoices = null;
public _anmbuttonmenutype _anmbuttonmenu = null;
/**
 * Redraw timer for the board surface, ticking every 20 ms while a game is open.
 */
public static Timer _tmrgrid = null;
/**
 * Board geometry, tile bitmaps, overlay views and the current drag range, shared by all the touch
 * code.
 */
public _gridtype _grid = null;
/**
 * Sound players, created once per process in _process_globals and released on pause or exit.
 */
public static _mdptype _mdp = null;
public static String _directory = "";
/**
 * Blank bitmap used for placeholders and for the empty tile in game type 0.
 */
public CanvasWrapper.BitmapWrapper _bmpnull = null;
public _touchtype _touch = null;
/**
 * Board indexed [column][row]; each cell's tag is the index of the tile bitmap it shows.
 */
public _celltype[][] _cell = null;
/**
 * One seed above and one below each column, [x][0] and [x][1]. They are drawn in game type 1 so
 * that a tile pushed off one edge shows up at the other.
 */
public _celltype[][] _cellseedx = null;
/**
 * One seed left and one right of each row, [0][y] and [1][y], serving the same purpose for row
 * drags.
 */
public _celltype[][] _cellseedy = null;
public shuffle _shuffle = null;
/**
 * Redraws the whole board whenever the surface is invalidated by the 20 ms timer. It clears to
 * transparent, then draws each cell's tile into its current rect, so rects shifted by a drag show
 * up on the next frame. Seed cells are drawn only in game type 1.
 */
public static String  _acsf_draw(AcceleratedCanvas _canvas) throws Exception{
_canvas.DrawColor(Colors.Transparent);
final int limitY = mostCurrent._grid.y-1;
for (int _y = 0; _y <= limitY; _y++) {
final int limitX = mostCurrent._grid.x-1;
for (int _x = 0; _x <= limitX; _x++) {
// in classic mode the empty cell is cleared before drawing
if (mostCurrent._theme.gameType==0 && mostCurrent._cell[_x][_y].tag==mostCurrent._theme.maxBitmaps-1) { 
_canvas.DrawRect(mostCurrent._cell[_x][_y].tRect,Colors.Transparent,true,1.0F,false);
 }
// During a drag, rects can lie partly outside the surface; the canvas clips the part that
// overflows.
_canvas.DrawBitmap(mostCurrent._grid.bmp[mostCurrent._cell[_x][_y].tag],(Rect)Common.Null,mostCurrent._cell[_x][_y].tRect.getObject());
// wrap-around seed cells above and below each column
if (_y==0 && mostCurrent._theme.gameType==1) { 
// Each column's two seeds are drawn once, on the pass over row 0.
_canvas.DrawBitmap(mostCurrent._grid.bmp[mostCurrent._cellseedx[_x][0].tag],(Rect)Common.Null,mostCurrent._cellseedx[_x][0].tRect.getObject());
_canvas.DrawBitmap(mostCurrent._grid.bmp[mostCurrent._cellseedx[_x][1].tag],(Rect)Common.Null,mostCurrent._cellseedx[_x][1].tRect.getObject());
 }
 }
// wrap-around seed cells left and right of each row
if (mostCurrent._theme.gameType==1) { 
_canvas.DrawBitmap(mostCurrent._grid.bmp[mostCurrent._cellseedy[0][_y].tag],(Rect)Common.Null,mostCurrent._cellseedy[0][_y].tRect.getObject());
_canvas.DrawBitmap(mostCurrent._grid.bmp[mostCurrent._cellseedy[1][_y].tag],(Rect)Common.Null,mostCurrent._cellseedy[1][_y].tRect.getObject());
 }
 }
return "";
}
/**
 * Ignores every touch while the source preview or the solved overlay is shown. A down starts a
 * touch and a move drags. A lift snaps the dragged cells to their slots, stops the direction timer
 * and checks for a solution.
 */
public static String  _acsf_touch(int _action,int _x,int _y,Object _motionevent) throws Exception{
if (Common.Not(mostCurrent._grid.showingSource)) { 
// The switch index follows the order of the constants: up gives 0, move 1 and down 2.
switch (BA.switchObjectToInt(_action,ActivityWrapper.ACTION_UP,ActivityWrapper.ACTION_MOVE,ActivityWrapper.ACTION_DOWN)) {
case 0: {
// finger lifted: settle the moved cells and check for a solution
if (mostCurrent._theme.gameType==0) { 
// In type 0 nothing moved unless a range was found; rangeSet is also cleared once a shift has
// happened during the drag.
if (mostCurrent._grid.rangeSet) { 
if (mostCurrent._touch.updatingColumn) { 
_updatecelly(_x,_y,true);
 }else {
_updatecellx(_x,_y,true);
 }
 }
 }else {
// In type 1 the row or column is always resnapped, and a move is counted if the leftover offset is
// past half a cell.
if (mostCurrent._touch.updatingColumn) { 
_resetcolumn(true);
 }else {
_resetrow(true);
 }
 }
mostCurrent._touch.directionChosen = false;
mostCurrent._touch.tmrDelay.setEnabled(false);
// The check runs on every lift, whether anything moved or not.
if (_scangrid()) { 
_gridsolved();
 }
 break; }
case 1: {
_updategrid(_x,_y);
 break; }
case 2: {
_initnewtouch(_x,_y);
 break; }
default:
 break;
}
 }
return "";
}
/**
 * Draws each button bitmap into its rect. The rects shrink during the menu animation, so the same
 * code also draws the closing effect.
 */
public static String  _acsfmenuchoices_draw(AcceleratedCanvas _canvas) throws Exception{
final int limit = mostCurrent._menuchoices.maxButtons-1;
for (int _b = 0; _b <= limit; _b++) {
_canvas.DrawBitmap(mostCurrent._menuchoices.bmp[_b],(Rect)Common.Null,mostCurrent._menuchoices.tRect[_b].getObject());
 }
return "";
}
/**
 * Ignored while a menu animation runs; only the lift is acted on.
 */
public static String  _acsfmenuchoices_touch(int _action,int _tx,int _ty,Object _motionevent) throws Exception{
if (Common.Not(mostCurrent._anmbuttonmenu.active)) { 
switch (BA.switchObjectToInt(_action,ActivityWrapper.ACTION_UP)) {
case 0: {
Common.Log("tx: "+BA.NumberToString(_tx)+"     ty:"+BA.NumberToString(_ty));
Common.Log(BA.NumberToString(mostCurrent._menuchoices.height));
Common.Log(BA.NumberToString(mostCurrent._menuchoices.width));
// the last row holds the cancel button
if (_ty>mostCurrent._menuchoices.tRect[mostCurrent._menuchoices.maxButtons-1].getTop()) { 
// Cancel shrinks the choices menu away and uncovers the main menu that was placed behind it.
_beginanmbuttonmenu(mostCurrent._menuchoices,mostCurrent._menumain);
if (_playsound) { 
_mdp.click.Play();}
 }else {
// The image index is column + row*3. Example: with 360 px columns and 200 px rows, a tap at (400,
// 250) gives 1 + 1*3 = 4.
_initnewgame((int) (_tx/(double)mostCurrent._menuchoices.width)+(int) (_ty/(double)mostCurrent._menuchoices.height)*3);
if (_playsound) { 
_mdp.swipe.Play();}
 }
 break; }
default:
 break;
}
 }
return "";
}
public static String  _acsfmenumain_draw(AcceleratedCanvas _canvas) throws Exception{
final int limit = mostCurrent._menumain.maxButtons-1;
for (int _b = 0; _b <= limit; _b++) {
_canvas.DrawBitmap(mostCurrent._menumain.bmp[_b],(Rect)Common.Null,mostCurrent._menumain.tRect[_b].getObject());
 }
return "";
}
/**
 * Tells rows apart by the bottom edges of rects 3, 4 and 7: two category rows, then the difficulty
 * row, the game type row, and finally the exit and sound row.
 */
public static String  _acsfmenumain_touch(int _action,int _x,int _y,Object _motionevent) throws Exception{
int _choice = 0;
if (Common.Not(mostCurrent._anmbuttonmenu.active)) { 
switch (BA.switchObjectToInt(_action,ActivityWrapper.ACTION_UP)) {
case 0: {
// The category index is column + row*2. Example: with 540 px buttons, a tap at (600, 100) in the
// first row gives category 1.
if (_y<mostCurrent._menumain.tRect[3].getBottom()) { 
// one of the four category buttons
_loadnewchoicesmenu((int) (_x/(double)mostCurrent._menumain.width)+(int) (_y/(double)mostCurrent._menumain.height)*2);
// The main menu shrinks away and uncovers the choices menu that _resethiddenmenu placed behind it.
_beginanmbuttonmenu(mostCurrent._menumain,mostCurrent._menuchoices);
if (_playsound) { 
_mdp.swipe.Play();}
 }else if(_y<mostCurrent._menumain.tRect[4].getBottom()) { 
// difficulty row
mostCurrent._theme.difficulty = _getmenux(_x,(float) (mostCurrent._screen.x/3.0));
if (_playsound) { 
_mdp.click.Play();}
// Only the chosen column shows its checked image; the comparison uses the raw column, before the
// +2 below.
for (int _j = 0; _j <= 2; _j++) {
if (mostCurrent._theme.difficulty==_j) { 
mostCurrent._menumain.bmp[4+_j] = mostCurrent._theme.bmpDifficultyChecked[_j];
 }else {
mostCurrent._menumain.bmp[4+_j] = mostCurrent._theme.bmpDifficulty[_j];
 }
 }
// the grid size is the chosen column plus two
mostCurrent._theme.difficulty = mostCurrent._theme.difficulty+2;
 }else if(_y<mostCurrent._menumain.tRect[7].getBottom()) { 
// game type row
mostCurrent._theme.gameType = _getmenux(_x,(float) (mostCurrent._screen.x/2.0));
Common.Log(BA.NumberToString(mostCurrent._theme.gameType));
if (_playsound) { 
_mdp.click.Play();}
// The checked image follows the chosen type, 0 or 1.
for (int _j = 0; _j <= 1; _j++) {
if (mostCurrent._theme.gameType==_j) { 
mostCurrent._menumain.bmp[7+_j] = mostCurrent._theme.bmpTypeChecked[_j];
 }else {
mostCurrent._menumain.bmp[7+_j] = mostCurrent._theme.bmpType[_j];
 }
 }
 }else {
// The last row is split at the width of rect 7, which is half the screen. The left half exits
// after a confirm dialog and the right half toggles sound effects.
_choice = _getmenux(_x,mostCurrent._menumain.tRect[7].getRight()-mostCurrent._menumain.tRect[7].getLeft());
Common.Log(BA.NumberToString(_choice));
if (_choice==0) { 
_exitgame();
 }else {
_soundclick();
 }
 }
// Redrawn once so the changed check images appear.
mostCurrent._menumain.acsf.Invalidate();
 break; }
default:
 break;
}
 }
return "";
}
/**
 * Loads the layout named main, then builds the whole game UI in code.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
_initapp();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back always asks whether to exit and consumes the key, whatever the answer.
if (_keycode==KeyCodes.KEYCODE_BACK) { 
_exitgame();
return true;
 }
if (_keycode==KeyCodes.KEYCODE_VOLUME_DOWN) { 
// Volume keys step the music stream by one and show the system UI. At the lower or upper limit
// the key is not consumed and falls through to default handling.
float _volume = Phone.GetVolume(AudioManager.STREAM_MUSIC);
if (_volume>0) { 
Phone.SetVolume(AudioManager.STREAM_MUSIC,(int) (_volume-1),true);
return true;
 }
 }
if (_keycode==KeyCodes.KEYCODE_VOLUME_UP) { 
float _volume = Phone.GetVolume(AudioManager.STREAM_MUSIC);
if (_volume<Phone.GetMaxVolume(AudioManager.STREAM_MUSIC)) { 
Phone.SetVolume(AudioManager.STREAM_MUSIC,(int) (_volume+1),true);
return true;
 }
 }
return false;
}
/**
 * Every pause releases the players and ends the application, so leaving the app ends the game
 * rather than suspending it.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_releasesounds();
Common.ExitApplication();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Draws one frame of the menu close effect: each button rect moves inward on every side by its own
 * oX and oY. Each step is a 14th of the size, so seven frames add up to about the full width and
 * height, less what int truncation loses. Example: a 540 px button has steps of 38.57, so it loses
 * about 77 px per frame.
 */
public static String  _animatebuttonmenu() throws Exception{
final int limit = mostCurrent._anmbuttonmenu.menuActive.maxButtons-1;
// shrink every button of the active menu towards its centre
for (int _button = 0; _button <= limit; _button++) {
mostCurrent._anmbuttonmenu.menuActive.tRect[_button].setLeft((int) (mostCurrent._anmbuttonmenu.menuActive.tRect[_button].getLeft()+mostCurrent._anmbuttonmenu.menuActive.oX[_button]));
mostCurrent._anmbuttonmenu.menuActive.tRect[_button].setRight((int) (mostCurrent._anmbuttonmenu.menuActive.tRect[_button].getRight()-mostCurrent._anmbuttonmenu.menuActive.oX[_button]));
mostCurrent._anmbuttonmenu.menuActive.tRect[_button].setTop((int) (mostCurrent._anmbuttonmenu.menuActive.tRect[_button].getTop()+mostCurrent._anmbuttonmenu.menuActive.oY[_button]));
mostCurrent._anmbuttonmenu.menuActive.tRect[_button].setBottom((int) (mostCurrent._anmbuttonmenu.menuActive.tRect[_button].getBottom()-mostCurrent._anmbuttonmenu.menuActive.oY[_button]));
 }
mostCurrent._anmbuttonmenu.menuActive.acsf.Invalidate();
return "";
}
/**
 * Starts a slide for one slot: it stores the panel, direction signs and frame count, and puts the
 * panel at its start position. Slot 0 starts on screen at 0. Slot 1 starts one screen away on the
 * side it enters from; swipe_left puts it at screen.x so it moves left into view. Only slot 1
 * enables the timer, so slot 0 must be set up first.
 */
public static String  _animatepanel(PanelWrapper _pnl,int _oxm,int _oym,int _slot) throws Exception{
mostCurrent._anmpanel[_slot].active = true;
mostCurrent._anmpanel[_slot].pnl = _pnl;
mostCurrent._anmpanel[_slot].oX = _oxm;
mostCurrent._anmpanel[_slot].oY = _oym;
mostCurrent._anmpanel[_slot].count = 0;
if (_oxm==_swipe_left) { 
if (_slot==0) { 
mostCurrent._anmpanel[_slot].pnl.setLeft(0);
 }else {
mostCurrent._anmpanel[_slot].pnl.setLeft((int) (mostCurrent._screen.x));
 }
 }else if(_oxm==_swipe_right) { 
if (_slot==0) { 
mostCurrent._anmpanel[_slot].pnl.setLeft(0);
 }else {
mostCurrent._anmpanel[_slot].pnl.setLeft((int) (-mostCurrent._screen.x));
 }
 }
// An oym of 0, as _exittomenu passes, matches neither vertical case and leaves the top unchanged.
if (_oym==_swipe_down) { 
if (_slot==0) { 
mostCurrent._anmpanel[_slot].pnl.setTop(0);
 }else {
mostCurrent._anmpanel[_slot].pnl.setTop((int) (-mostCurrent._screen.y));
 }
 }else if(_oym==_swipe_up) { 
if (_slot==0) { 
mostCurrent._anmpanel[_slot].pnl.setTop(0);
 }else {
mostCurrent._anmpanel[_slot].pnl.setTop((int) (mostCurrent._screen.y));
 }
 }
if (_slot==1) { 
_tmranimatepanel.setEnabled(true);}
return "";
}
/**
 * Type 0 animation: menu1 shrinks away while menu2, restored to full size, waits behind it at left
 * 0. When the frames run out, the tick brings menu2 to the front. The first frame is drawn at
 * once, and the 60 ms timer draws the rest.
 */
public static String  _beginanmbuttonmenu(_menutype _menu1,_menutype _menu2) throws Exception{
mostCurrent._anmbuttonmenu.animationType = 0;
mostCurrent._anmbuttonmenu.active = true;
mostCurrent._anmbuttonmenu.menuActive = _menu1;
mostCurrent._anmbuttonmenu.menuActive.acsf.Invalidate();
_resethiddenmenu(_menu2);
mostCurrent._anmbuttonmenu.frame = 0;
_animatebuttonmenu();
mostCurrent._anmbuttonmenu.tmr.setEnabled(true);
return "";
}
/**
 * Type 1 animation: menu1 shrinks over a plain panel, the game board, instead of over another
 * menu. At the end the tick brings that panel forward and restarts the clock.
 */
public static String  _beginanmbuttonmenu2(_menutype _menu1,PanelWrapper _pnl) throws Exception{
mostCurrent._anmbuttonmenu.animationType = 1;
mostCurrent._anmbuttonmenu.active = true;
mostCurrent._anmbuttonmenu.menuActive = _menu1;
mostCurrent._anmbuttonmenu.pnl = _pnl;
mostCurrent._anmbuttonmenu.pnl.SendToBack();
mostCurrent._anmbuttonmenu.pnl.setLeft(0);
mostCurrent._anmbuttonmenu.menuActive.acsf.Invalidate();
mostCurrent._anmbuttonmenu.frame = 0;
_animatebuttonmenu();
mostCurrent._anmbuttonmenu.tmr.setEnabled(true);
return "";
}
/**
 * The clock is paused while the modal dialog is open. "No", or closing the dialog, resumes it
 * unless the board is solved, and "Yes" stops the board redraw and slides back to the choices menu.
 */
public static String  _btnexitgame_click() throws Exception{
int _answer = 0;
if (_playsound) { 
_mdp.click.Play();}
// Music is paused for the dialog, and neither answer resumes it.
_mdp.bg.Pause();
mostCurrent._clock.tmr.setEnabled(false);
_answer = Common.Msgbox2("","Quit and exit puzzle.","Yes","","No",(Bitmap)Common.Null,mostCurrent.activityBA);
if (_answer!=DialogResponse.POSITIVE) { 
mostCurrent._clock.tmr.setEnabled(Common.Not(mostCurrent._grid.solved));
 }else { 
_tmrgrid.setEnabled(false);
mostCurrent._grid.active = false;
_exittomenu();
 }
return "";
}
/**
 * Toggles the grid-line overlay by moving its view off the right edge or back to 0; the button is
 * ignored while the source is shown.
 */
public static String  _btngrid_click() throws Exception{
if (_playsound) { 
_mdp.click.Play();}
if (Common.Not(mostCurrent._grid.showingSource)) { 
if (mostCurrent._grid.showingGrid) { 
mostCurrent._grid.imvGrid.setLeft((int) (mostCurrent._screen.x));
mostCurrent._grid.showingGrid = false;
 }else {
mostCurrent._grid.imvGrid.BringToFront();
mostCurrent._grid.imvGrid.setLeft(0);
mostCurrent._grid.showingGrid = true;
 }
 }
return "";
}
/**
 * Pauses the clock for a confirm dialog. Yes rebuilds the same image with a fresh shuffle, and the
 * ready message then restarts the clock and the move count; Cancel resumes the clock.
 */
public static String  _btnredo_click() throws Exception{
int _answer = 0;
if (Common.Not(mostCurrent._grid.showingSource)) { 
if (_playsound) { 
_mdp.click.Play();}
mostCurrent._clock.tmr.setEnabled(false);
_answer = Common.Msgbox2("","start Over?","Yes","Cancel","",(Bitmap)Common.Null,mostCurrent.activityBA);
if (_answer==DialogResponse.POSITIVE) { 
_initnewgrid(true);
 }else {
mostCurrent._clock.tmr.setEnabled(true);
 }
 }
return "";
}
/**
 * Toggles the source preview. Showing it paints a dark translucent wash plus the source image into
 * the middle half of the board, then slides the overlay in. Hiding it moves the overlay out,
 * unless the board is solved, in which case a new game is offered instead.
 */
public static String  _btnshow_click() throws Exception{
CanvasWrapper.RectWrapper _trect = null;
if (_playsound) { 
_mdp.click.Play();}
if (mostCurrent._grid.showingSource) { 
if (mostCurrent._grid.solved) { 
_continuenewgame();
 }else {
mostCurrent._grid.imvSource.setLeft((int) (mostCurrent._screen.x));
mostCurrent._grid.showingSource = false;
 }
 }else {
_trect = new CanvasWrapper.RectWrapper();
mostCurrent._grid.cvsSource.DrawColor(Colors.Transparent);
// An alpha of 190 out of 255 leaves the board faintly visible behind the preview.
mostCurrent._grid.cvsSource.DrawColor(Colors.ARGB(190,0,0,0));
_trect.Initialize(0,0,(int) (mostCurrent._screen.x),mostCurrent._grid.imvSource.getHeight());
// Quarter margins: on a 1080 px screen the preview spans x 270 to 810, and it takes the middle
// half of the board height.
_trect.setLeft((int) (mostCurrent._screen.x/4.0));
_trect.setRight((int) (mostCurrent._screen.x*0.75));
_trect.setTop((int) (mostCurrent._grid.pnlCell.getHeight()/4.0));
_trect.setBottom((int) (mostCurrent._grid.pnlCell.getHeight()*0.75));
mostCurrent._grid.cvsSource.DrawBitmap(mostCurrent._grid.bmpSource.getObject(),(Rect)Common.Null,_trect.getObject());
mostCurrent._grid.imvSource.BringToFront();
mostCurrent._grid.imvSource.setLeft(0);
mostCurrent._grid.showingSource = true;
 }
return "";
}
/**
 * Asked after a solved board. Yes reshuffles the same image and shows the ready message; No pauses
 * the music, stops the board redraw and slides back to the choices menu.
 */
public static String  _continuenewgame() throws Exception{
int _answer = 0;
_answer = Common.Msgbox2("","Play Again?","Yes","","No",(Bitmap)Common.Null,mostCurrent.activityBA);
if (_answer==DialogResponse.POSITIVE) { 
Common.Log("OK");
_initnewgrid(true);
 }else {
_mdp.bg.Pause();
_tmrgrid.setEnabled(false);
_exittomenu();
 }
return "";
}
/**
 * Turning the banner on shows it, enables it and loads a new ad; turning it off only hides and
 * disables it.
 */
public static String  _displayad(boolean _val) throws Exception{
mostCurrent._adview1.setVisible(_val);
mostCurrent._adview1.setEnabled(_val);
if (_val) { 
mostCurrent._adview1.LoadAd();
mostCurrent._adview1.BringToFront();
 }
return "";
}
/**
 * Shows or hides a panel, optionally with a slide. Without animation it sets visibility and snaps
 * the panel to 0 or to screen.x; with animation, visibility is left alone and _animatepanel moves
 * the panel. The banner is shown or hidden in the same call.
 */
public static String  _displaypanel(PanelWrapper _panel,boolean _enabled,boolean _enableadd,boolean _animate,int _oxm,int _oym,int _slot,boolean _reload) throws Exception{
if (!_animate) { 
_panel.setVisible(_enabled);}
_panel.setEnabled(_enabled);
if (_enabled) { 
if (_animate) { 
_animatepanel(_panel,_oxm,_oym,_slot);
 }else {
_panel.setLeft(0);
 }
 }else {
if (_animate) { 
_animatepanel(_panel,_oxm,_oym,_slot);
 }else {
_panel.setLeft((int) (mostCurrent._screen.x));
 }
 }
_displayad(_enableadd);
return "";
}
public static String  _displayreadymessage() throws Exception{
int _answer = 0;
// The clock starts once GO is pressed or the message is closed.
_answer = Common.Msgbox2("","Ready?","GO!","","",(Bitmap)Common.Null,mostCurrent.activityBA);
if (_answer==DialogResponse.POSITIVE || _answer==DialogResponse.CANCEL) { 
_resetclock();}
return "";
}
/**
 * Draws one digit bitmap into a slot one clock-width wide starting at tleft, and leaves tRect on
 * that slot. The callers chain digits by starting each one at the previous tRect's right edge.
 */
public static String  _drawtime(float _tleft,CanvasWrapper.BitmapWrapper _bmp) throws Exception{
mostCurrent._clock.tRect.setLeft((int) (_tleft));
mostCurrent._clock.tRect.setRight((int) (mostCurrent._clock.tRect.getLeft()+mostCurrent._clock.width));
mostCurrent._clock.cvs.DrawBitmap(_bmp.getObject(),(Rect)Common.Null,mostCurrent._clock.tRect.getObject());
return "";
}
/**
 * Confirms first; only Yes releases every player and ends the app, and any other answer does
 * nothing.
 */
public static String  _exitgame() throws Exception{
int _answer = 0;
_answer = Common.Msgbox2("Are you sure?","Exit game!","Yes","Cancel","",(Bitmap)Common.Null,mostCurrent.activityBA);
if (_answer==DialogResponse.POSITIVE) { 
_releasesounds();
Common.ExitApplication();
 }
return "";
}
/**
 * Restores the choices buttons and parks the choices panel at screen.x. It then slides the board
 * out in slot 0 before the choices panel in slot 1, which starts the timer. The board call hides
 * the banner and the menu call shows it again.
 */
public static String  _exittomenu() throws Exception{
_resethiddenmenu(mostCurrent._menuchoices);
mostCurrent._menuchoices.pnl.setLeft((int) (mostCurrent._screen.x));
_displaypanel(mostCurrent._grid.pnl,false,false,true,_swipe_left,0,0,false);
_displaypanel(mostCurrent._menuchoices.pnl,true,true,true,_swipe_left,0,1,false);
return "";
}
public static String  _getcellrangex() throws Exception{
// finds the run of cells between the touched cell and the empty cell in the row
if (mostCurrent._cell[mostCurrent._grid.activeX][mostCurrent._grid.activeY].tag<mostCurrent._theme.maxBitmaps-1) { 
// Moving right: the touched cell must not be in the last column, and an empty cell must lie to its
// right in the same row.
if (mostCurrent._touch.direction==1) { 
if (mostCurrent._grid.activeX==mostCurrent._grid.x-1) { 
mostCurrent._grid.rangeSet = false;
 }else {
// If the empty cell is directly to the right, the range is just the touched cell.
if (mostCurrent._cell[mostCurrent._grid.activeX+mostCurrent._touch.direction][mostCurrent._grid.activeY].tag==mostCurrent._theme.maxBitmaps-1) { 
mostCurrent._grid.beginRange = mostCurrent._grid.activeX;
mostCurrent._grid.endRange = mostCurrent._grid.activeX;
mostCurrent._grid.rangeSet = true;
 }else {
mostCurrent._grid.beginRange = mostCurrent._grid.activeX;
mostCurrent._grid.endRange = mostCurrent._grid.activeX;
final int limit = mostCurrent._grid.x-1;
// Otherwise endRange grows until the empty cell is reached. Example: a touch at column 1 with the
// blank at column 3 gives beginRange 1 and endRange 2. If no blank lies to the right, the range
// stays unset.
for (int _x = mostCurrent._grid.activeX+1; _x <= limit; _x++) {
if (mostCurrent._cell[_x][mostCurrent._grid.activeY].tag==mostCurrent._theme.maxBitmaps-1) { 
mostCurrent._grid.rangeSet = true;
return "";
 }else {
mostCurrent._grid.endRange = mostCurrent._grid.endRange+1;
 }
 }
mostCurrent._grid.rangeSet = false;
 }
 }
 }else {
// Moving left mirrors this: endRange counts down and stops just right of the blank, so it can end
// up below beginRange.
if (mostCurrent._grid.activeX==0) { 
mostCurrent._grid.rangeSet = false;
 }else {
if (mostCurrent._cell[mostCurrent._grid.activeX+mostCurrent._touch.direction][mostCurrent._grid.activeY].tag==mostCurrent._theme.maxBitmaps-1) { 
mostCurrent._grid.beginRange = mostCurrent._grid.activeX;
mostCurrent._grid.endRange = mostCurrent._grid.activeX;
mostCurrent._grid.rangeSet = true;
 }else {
mostCurrent._grid.beginRange = mostCurrent._grid.activeX;
mostCurrent._grid.endRange = mostCurrent._grid.activeX;
for (int _x = mostCurrent._grid.activeX-1; _x >= 0; _x--) {
if (mostCurrent._cell[_x][mostCurrent._grid.activeY].tag==mostCurrent._theme.maxBitmaps-1) { 
mostCurrent._grid.rangeSet = true;
return "";
 }else {
mostCurrent._grid.endRange = mostCurrent._grid.endRange-1;
 }
 }
mostCurrent._grid.rangeSet = false;
 }
 }
 }
 }else {
mostCurrent._grid.rangeSet = false;
 }
return "";
}
/**
 * Performs the same search as _getcellrangex, but along the active column; direction 1 means
 * downward.
 */
public static String  _getcellrangey() throws Exception{
// finds the run of cells between the touched cell and the empty cell in the column
if (mostCurrent._cell[mostCurrent._grid.activeX][mostCurrent._grid.activeY].tag<mostCurrent._theme.maxBitmaps-1) { 
if (mostCurrent._touch.direction==1) { 
if (mostCurrent._grid.activeY==mostCurrent._grid.y-1) { 
mostCurrent._grid.rangeSet = false;
 }else {
if (mostCurrent._cell[mostCurrent._grid.activeX][mostCurrent._grid.activeY+mostCurrent._touch.direction].tag==mostCurrent._theme.maxBitmaps-1) { 
mostCurrent._grid.beginRange = mostCurrent._grid.activeY;
mostCurrent._grid.endRange = mostCurrent._grid.activeY;
mostCurrent._grid.rangeSet = true;
 }else {
mostCurrent._grid.beginRange = mostCurrent._grid.activeY;
mostCurrent._grid.endRange = mostCurrent._grid.activeY;
final int limit = mostCurrent._grid.y-1;
for (int _y = mostCurrent._grid.activeY+1; _y <= limit; _y++) {
if (mostCurrent._cell[mostCurrent._grid.activeX][_y].tag==mostCurrent._theme.maxBitmaps-1) { 
mostCurrent._grid.rangeSet = true;
return "";
 }else {
mostCurrent._grid.endRange = mostCurrent._grid.endRange+1;
 }
 }
mostCurrent._grid.rangeSet = false;
 }
 }
 }else {
if (mostCurrent._grid.activeY==0) { 
mostCurrent._grid.rangeSet = false;
 }else {
if (mostCurrent._cell[mostCurrent._grid.activeX][mostCurrent._grid.activeY+mostCurrent._touch.direction].tag==mostCurrent._theme.maxBitmaps-1) { 
mostCurrent._grid.beginRange = mostCurrent._grid.activeY;
mostCurrent._grid.endRange = mostCurrent._grid.activeY;
mostCurrent._grid.rangeSet = true;
 }else {
mostCurrent._grid.beginRange = mostCurrent._grid.activeY;
mostCurrent._grid.endRange = mostCurrent._grid.activeY;
for (int _y = mostCurrent._grid.activeY-1; _y >= 0; _y--) {
if (mostCurrent._cell[mostCurrent._grid.activeX][_y].tag==mostCurrent._theme.maxBitmaps-1) { 
mostCurrent._grid.rangeSet = true;
return "";
 }else {
mostCurrent._grid.endRange = mostCurrent._grid.endRange-1;
 }
 }
mostCurrent._grid.rangeSet = false;
 }
 }
 }
 }else {
mostCurrent._grid.rangeSet = false;
 }
return "";
}
/**
 * Returns the index of the equal-width slot holding x, truncated. Example: x 700 with 360 px slots
 * gives 1.
 */
public static int  _getmenux(int _x,float _widthm) throws Exception{
return (int) (_x/(double)_widthm);
}
/**
 * Reads the pixel at (x, y) of the canvas bitmap; negative coordinates return 0 without reading.
 */
public static int  _getpaneltouchcolor(CanvasWrapper _cvs,float _x,float _y) throws Exception{
int _col = 0;
if (_x>=0 && _y>=0) { 
_col = _cvs.getBitmap().GetPixel((int) (_x),(int) (_y));}
return _col;
}
/**
 * Runs this class's _process_globals and shuffle's once per process. The flag survives activity
 * recreation, and checked exceptions are rethrown unchecked.
 */
public static void initializeProcessGlobals() {
if (!processGlobalsRun) {
processGlobalsRun = true;
try {
_process_globals();
shuffle._process_globals();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}
/**
 * Creates the per-instance state objects and arrays and resets the sound flags and swipe constants
 * to zero defaults; _initapp sets their real values later.
 */
public static String  _globals() throws Exception{
mostCurrent._adview1 = new AdViewWrapper();
_playsound = false;
_playmusic = false;
_directory = "";
mostCurrent._mapsound = new Map();
mostCurrent._clock = new _clocktype();
mostCurrent._screen = new _screendata();
mostCurrent._anmpanel = new _anmpaneldata[2];
{
int d0 = mostCurrent._anmpanel.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._anmpanel[i0] = new _anmpaneldata();
}
}
mostCurrent._visiblepanel = new PanelWrapper();
_swipe_left = 0;
_swipe_right = 0;
_swipe_up = 0;
_swipe_down = 0;
_pnl_main = 0;
_pnl_play = 0;
_pnl_grid = 0;
_pnl_options = 0;
_pnl_help = 0;
mostCurrent._theme = new _themetype();
mostCurrent._menumain = new _menutype();
mostCurrent._menuchoices = new _menutype();
mostCurrent._anmbuttonmenu = new _anmbuttonmenutype();
mostCurrent._grid = new _gridtype();
mostCurrent._bmpnull = new CanvasWrapper.BitmapWrapper();
mostCurrent._touch = new _touchtype();
// Sized 20 by 30 to match grid.maxX and grid.maxY, the largest board these arrays allow.
mostCurrent._cell = new _celltype[20][];
{
int d0 = mostCurrent._cell.length;
int d1 = 30;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._cell[i0] = new _celltype[d1];
for (int i1 = 0;i1 < d1;i1++) {
mostCurrent._cell[i0][i1] = new _celltype();
}
}
}
mostCurrent._cellseedx = new _celltype[20][];
{
int d0 = mostCurrent._cellseedx.length;
int d1 = 2;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._cellseedx[i0] = new _celltype[d1];
for (int i1 = 0;i1 < d1;i1++) {
mostCurrent._cellseedx[i0][i1] = new _celltype();
}
}
}
mostCurrent._cellseedy = new _celltype[2][];
{
int d0 = mostCurrent._cellseedy.length;
int d1 = 30;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._cellseedy[i0] = new _celltype[d1];
for (int i1 = 0;i1 < d1;i1++) {
mostCurrent._cellseedy[i0][i1] = new _celltype();
}
}
}
return "";
}
/**
 * Stops the clock and shows the full source image with the solved overlay drawn over it. Setting
 * showingSource makes _acsf_touch ignore the board, and setting solved makes the next tap on the
 * image or the show button offer a new game.
 */
public static String  _gridsolved() throws Exception{
CanvasWrapper.RectWrapper _trect = null;
if (_playsound) { 
_mdp.solved.Play();}
mostCurrent._clock.tmr.setEnabled(false);
mostCurrent._grid.cvsSource.DrawColor(Colors.Transparent);
_trect = new CanvasWrapper.RectWrapper();
_trect.Initialize(0,0,(int) (mostCurrent._screen.x),mostCurrent._grid.imvSource.getHeight());
mostCurrent._grid.cvsSource.DrawBitmap(mostCurrent._grid.bmpSource.getObject(),(Rect)Common.Null,_trect.getObject());
mostCurrent._grid.cvsSource.DrawBitmap(Common.LoadBitmap(File.getDirAssets(),"bmpSolved-119.png").getObject(),(Rect)Common.Null,_trect.getObject());
mostCurrent._grid.imvSource.setLeft(0);
mostCurrent._grid.imvSource.BringToFront();
mostCurrent._grid.solved = true;
mostCurrent._grid.showingSource = true;
return "";
}
/**
 * Tapping the preview hides it, or, after a solve, asks whether to play again.
 */
public static String  _imvgridsource_click() throws Exception{
if (_playsound) { 
_mdp.click.Play();}
if (mostCurrent._grid.solved) { 
_continuenewgame();
 }else {
mostCurrent._grid.imvSource.setLeft((int) (mostCurrent._screen.x));
mostCurrent._grid.showingSource = false;
 }
return "";
}
/**
 * Seven frames at 60 ms make each menu close take about 0.4 s. maxFrames must be set before any
 * _initanmmenurect call, because that divides by it.
 */
public static String  _initanimatedbuttonmenudata() throws Exception{
mostCurrent._anmbuttonmenu.Initialize();
mostCurrent._anmbuttonmenu.maxFrames = 7;
mostCurrent._anmbuttonmenu.tmr.Initialize(processBA,"tmrAnmButtonMenu",60L);
return "";
}
/**
 * Stores a button's bounds twice: in tRect, which the animation shrinks, and in
 * left/top/right/bottom, which _resethiddenmenu and _loadnewchoicesmenu copy back.
 */
public static String  _initanmmenurect(_menutype _menu,int _index,float _left,float _top,float _right,float _bottom,String _filename) throws Exception{
_menu.tRect[_index].setLeft((int) (_left));
_menu.tRect[_index].setTop((int) (_top));
_menu.tRect[_index].setRight((int) (_right));
_menu.tRect[_index].setBottom((int) (_bottom));
_menu.left[_index] = _left;
_menu.top[_index] = _top;
_menu.right[_index] = _right;
_menu.bottom[_index] = _bottom;
// per-frame shrink step so a button collapses within the animation frames
_menu.oX[_index] = (float) (Common.Abs(_right-_left)/(mostCurrent._anmbuttonmenu.maxFrames*2));
// Example: a button 540 px wide and 200 px high, with 7 frames, gets oX 38.57 and oY 14.29.
_menu.oY[_index] = (float) (Common.Abs(_bottom-_top)/(mostCurrent._anmbuttonmenu.maxFrames*2));
_menu.bmp[_index] = Common.LoadBitmap(File.getDirAssets(),_filename);
_menu.tag[_index] = _index;
return "";
}
/**
 * Builds everything in dependency order. The screen size comes before any panel, and the animation
 * frame count before the menus that divide by it. The grid panel comes before the clock that sits
 * beside its exit button, and the grid limits before the cells sized to them.
 */
public static String  _initapp() throws Exception{
_tmrgrid.Initialize(processBA,"tmrGrid",20L);
mostCurrent._touch.Initialize();
// The drag direction is chosen on this 10 ms timer rather than in the touch handler itself.
mostCurrent._touch.tmrDelay.Initialize(processBA,"tmrDelayTouch",10L);
mostCurrent._bmpnull.Initialize(File.getDirAssets(),"bmpNull.png");
_initsounds();
_initscreen();
_initanimatedbuttonmenudata();
_initmainmenudata();
_initchoicesmenudata();
_initgriddata();
_initclockdata();
_initthemedata();
_initcelldata();
_displayad(true);
return "";
}
/**
 * Gives every cell and seed within the board limits a fresh scale-by-scale rect at the origin;
 * _seedcell later moves and resizes them for the actual board.
 */
public static String  _initcelldata() throws Exception{
final int limitX = mostCurrent._grid.maxX-1;
for (int _x = 0; _x <= limitX; _x++) {
final int limitY = mostCurrent._grid.maxY-1;
for (int _y = 0; _y <= limitY; _y++) {
mostCurrent._cell[_x][_y].Initialize();
mostCurrent._cell[_x][_y].tRect.Initialize(0,0,(int) (mostCurrent._screen.scale),(int) (mostCurrent._screen.scale));
// Row seeds are set up once per row, on the pass over column 0.
if (_x==0) { 
mostCurrent._cellseedy[0][_y].Initialize();
mostCurrent._cellseedy[0][_y].tRect.Initialize(0,0,(int) (mostCurrent._screen.scale),(int) (mostCurrent._screen.scale));
mostCurrent._cellseedy[1][_y].Initialize();
mostCurrent._cellseedy[1][_y].tRect.Initialize(0,0,(int) (mostCurrent._screen.scale),(int) (mostCurrent._screen.scale));
 }
 }
mostCurrent._cellseedx[_x][0].Initialize();
mostCurrent._cellseedx[_x][0].tRect.Initialize(0,0,(int) (mostCurrent._screen.scale),(int) (mostCurrent._screen.scale));
mostCurrent._cellseedx[_x][1].Initialize();
mostCurrent._cellseedx[_x][1].tRect.Initialize(0,0,(int) (mostCurrent._screen.scale),(int) (mostCurrent._screen.scale));
 }
return "";
}
/**
 * Lays out 15 image buttons three to a row, in five rows that fill 90% of the panel, plus a cancel
 * button that fills the last tenth. The panel starts at screen.x, off to the right.
 */
public static String  _initchoicesmenudata() throws Exception{
float _top = 0f;
float _left = 0f;
float _w = 0f;
float _h = 0f;
int _button = 0;
mostCurrent._menuchoices.Initialize();
mostCurrent._menuchoices.pnl.Initialize(mostCurrent.activityBA,"menuChoices");
mostCurrent._activity.AddView(mostCurrent._menuchoices.pnl.getObject(),(int) (mostCurrent._screen.x),Common.DipToCurrent(50),(int) (mostCurrent._screen.x),(int) (mostCurrent._screen.y-Common.DipToCurrent(50)));
mostCurrent._menuchoices.maxButtons = 16;
mostCurrent._menuchoices.width = (float) (mostCurrent._menuchoices.pnl.getWidth()/3.0);
// Example: a 1500 px high panel gives rows of 1500*0.9/5 = 270 px, leaving a 150 px cancel strip.
mostCurrent._menuchoices.height = (float) (mostCurrent._menuchoices.pnl.getHeight()*0.9/5.0);
_w = mostCurrent._menuchoices.width;
_h = mostCurrent._menuchoices.height;
// _button is declared outside the loop, so after the loop it equals 15, the cancel button's index,
// which the lines below use.
final int limit = mostCurrent._menuchoices.maxButtons-2;
// lay out the choices three per row
for (_button = 0; _button <= limit; _button++) {
mostCurrent._menuchoices.tRect[_button].Initialize(0,0,(int) (mostCurrent._screen.scale),(int) (mostCurrent._screen.scale));
mostCurrent._menuchoices.bmp[_button].Initialize3(mostCurrent._bmpnull.getObject());
_initanmmenurect(mostCurrent._menuchoices,_button,_left,_top,_left+_w,_top+_h,"bmpNull.png");
// After the third button of each row, the next row starts at the left edge.
switch (_button) {
case 2: 
case 5: 
case 8: 
case 11: 
case 14: 
_top = _top+_h;
_left = 0f;
 break;
default: 
_left = _left+_w;
 break;
}
 }
// the last button is the cancel button filling the rest of the panel
mostCurrent._menuchoices.tRect[_button].Initialize(0,0,(int) (mostCurrent._screen.scale),(int) (mostCurrent._screen.scale));
mostCurrent._menuchoices.bmp[_button].Initialize3(mostCurrent._bmpnull.getObject());
_initanmmenurect(mostCurrent._menuchoices,_button,_left,_top,mostCurrent._menuchoices.pnl.getWidth(),mostCurrent._menuchoices.pnl.getHeight(),"btnCancel221.jpg");
mostCurrent._menuchoices.active = false;
// The drawing surface covers the whole choices panel.
mostCurrent._menuchoices.acsf.Initialize(mostCurrent.activityBA,"acsfMenuChoices",true);
mostCurrent._menuchoices.pnl.AddView(mostCurrent._menuchoices.acsf.getObject(),0,0,mostCurrent._menuchoices.pnl.getWidth(),mostCurrent._menuchoices.pnl.getHeight());
return "";
}
/**
 * Puts the clock panel in the right half of the board panel, level with the exit button, and
 * splits it into nine digit slots. The first four hold the move counter, followed by minutes, a
 * colon and seconds. Digits 0 to 9 come in a plain and a red set, and slot 10 of the plain set
 * holds the colon.
 */
public static String  _initclockdata() throws Exception{
mostCurrent._clock.Initialize();
mostCurrent._clock.pnl.Initialize(mostCurrent.activityBA,"pnlClock");
mostCurrent._grid.pnl.AddView(mostCurrent._clock.pnl.getObject(),(int) (mostCurrent._grid.pnl.getWidth()/2.0),mostCurrent._grid.btnExit.getTop(),(int) (mostCurrent._grid.pnl.getWidth()/2.0),mostCurrent._grid.btnExit.getHeight());
mostCurrent._clock.pnl.BringToFront();
mostCurrent._clock.cvs.Initialize(mostCurrent._clock.pnl.getObject());
mostCurrent._clock.tmr.Initialize(processBA,"tmrClock",1000L);
// Example: a 540 px clock panel gives 60 px slots, so the time starts at 240 px.
mostCurrent._clock.width = (float) (mostCurrent._clock.pnl.getWidth()/9.0);
mostCurrent._clock.tRect.Initialize(0,0,(int) (mostCurrent._screen.scale),mostCurrent._clock.pnl.getHeight());
mostCurrent._clock.beginLeft = 4.0F*mostCurrent._clock.width;
// Each tick adds offset to totalTime, so the time counts up one second per tick.
mostCurrent._clock.offset = 1;
for (int _i = 0; _i <= 9; _i++) {
mostCurrent._clock.bmp[_i].Initialize(File.getDirAssets(),"e"+BA.NumberToString(_i)+".png");
mostCurrent._clock.bmpRed[_i].Initialize(File.getDirAssets(),"e"+BA.NumberToString(_i)+"-r.png");
 }
mostCurrent._clock.bmp[10].Initialize(File.getDirAssets(),"nColon.png");
return "";
}
/**
 * Builds the board panel, off to the right, and the cell panel that hosts the surface. It adds a
 * bottom bar of four buttons, each an eighth of the width. The source preview and grid-line image
 * views are both parked at screen.x.
 */
public static String  _initgriddata() throws Exception{
float _offset = 0f;
float _w = 0f;
float _y = 0f;
mostCurrent._grid.Initialize();
mostCurrent._grid.pnl.Initialize(mostCurrent.activityBA,"pnlgrid");
mostCurrent._activity.AddView(mostCurrent._grid.pnl.getObject(),(int) (mostCurrent._screen.x),Common.DipToCurrent(50),(int) (mostCurrent._screen.x),(int) (mostCurrent._screen.y-Common.DipToCurrent(50)));
mostCurrent._grid.pnlCell.Initialize(mostCurrent.activityBA,"pnlCell");
mostCurrent._grid.pnl.AddView(mostCurrent._grid.pnlCell.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(90.0F,mostCurrent.activityBA));
// Largest board the cell arrays allow: 20 columns by 30 rows.
mostCurrent._grid.maxX = 20;
mostCurrent._grid.maxY = 30;
mostCurrent._grid.bmpSource.Initialize(File.getDirAssets(),"bmpNull.png");
final int limit = mostCurrent._grid.bmp.length-1;
for (int _i = 0; _i <= limit; _i++) {
mostCurrent._grid.bmp[_i].Initialize3(mostCurrent._bmpnull.getObject());
 }
mostCurrent._grid.acsf.Initialize(mostCurrent.activityBA,"acsf",true);
// The bar is 8% of the panel high, and its top sits one button width above the bottom edge.
_offset = (float) (mostCurrent._grid.pnl.getHeight()*0.08);
_w = (float) (mostCurrent._grid.pnl.getWidth()/8.0);
_y = mostCurrent._grid.pnl.getHeight()-_w;
mostCurrent._grid.imvBtnBG.Initialize(mostCurrent.activityBA,"imvBtnBG");
mostCurrent._grid.pnl.AddView(mostCurrent._grid.imvBtnBG.getObject(),0,(int) (_y),(int) (mostCurrent._screen.x),(int) (_offset));
mostCurrent._grid.imvBtnBG.setGravity(Gravity.FILL);
mostCurrent._grid.imvBtnBG.setBitmap(Common.LoadBitmap(File.getDirAssets(),"bgBlack.png").getObject());
mostCurrent._grid.btnExit.Initialize(mostCurrent.activityBA,"btnExitGame");
mostCurrent._grid.pnl.AddView(mostCurrent._grid.btnExit.getObject(),0,(int) (_y),(int) (_w),(int) (_offset));
mostCurrent._grid.btnExit.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(),"btnExit.png").getObject());
mostCurrent._grid.btnRedo.Initialize(mostCurrent.activityBA,"btnRedo");
mostCurrent._grid.pnl.AddView(mostCurrent._grid.btnRedo.getObject(),(int) (_w),(int) (_y),(int) (_w),(int) (_offset));
mostCurrent._grid.btnRedo.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(),"btnRedo.png").getObject());
mostCurrent._grid.btnGrid.Initialize(mostCurrent.activityBA,"btnGrid");
mostCurrent._grid.pnl.AddView(mostCurrent._grid.btnGrid.getObject(),(int) (2.0F*_w),(int) (_y),(int) (_w),(int) (_offset));
mostCurrent._grid.btnGrid.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(),"btnGrid.png").getObject());
mostCurrent._grid.btnShow.Initialize(mostCurrent.activityBA,"btnShow");
mostCurrent._grid.pnl.AddView(mostCurrent._grid.btnShow.getObject(),(int) (3.0F*_w),(int) (_y),(int) (_w),(int) (_offset));
mostCurrent._grid.btnShow.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(),"btnShow.png").getObject());
mostCurrent._grid.imvSource.Initialize(mostCurrent.activityBA,"imvGridSource");
mostCurrent._grid.pnlCell.AddView(mostCurrent._grid.imvSource.getObject(),(int) (mostCurrent._screen.x),0,(int) (mostCurrent._screen.x),mostCurrent._grid.pnlCell.getHeight());
mostCurrent._grid.imvSource.setGravity(Gravity.FILL);
mostCurrent._grid.showingSource = false;
mostCurrent._grid.imvGrid.Initialize(mostCurrent.activityBA,"imvGrid");
mostCurrent._grid.pnlCell.AddView(mostCurrent._grid.imvGrid.getObject(),(int) (mostCurrent._screen.x),0,(int) (mostCurrent._screen.x),mostCurrent._grid.pnlCell.getHeight());
mostCurrent._grid.imvGrid.setGravity(Gravity.FILL);
mostCurrent._grid.showingGrid = true;
return "";
}
/**
 * Lays out 11 buttons in rows of 27%, 27%, 16% and 20% of the panel height, and the exit and sound
 * row fills the remaining 10%. The initial images show board size 2 and game type 0 as checked,
 * matching the defaults in _initthemedata.
 */
public static String  _initmainmenudata() throws Exception{
float _h = 0f;
float _top = 0f;
float _bottom = 0f;
mostCurrent._menumain.Initialize();
mostCurrent._menumain.pnl.Initialize(mostCurrent.activityBA,"menuMain");
mostCurrent._activity.AddView(mostCurrent._menumain.pnl.getObject(),0,Common.DipToCurrent(50),(int) (mostCurrent._screen.x),(int) (mostCurrent._screen.y-Common.DipToCurrent(50)));
mostCurrent._menumain.maxButtons = 12;
final int limit = mostCurrent._menumain.maxButtons-1;
for (int _button = 0; _button <= limit; _button++) {
mostCurrent._menumain.tRect[_button].Initialize(0,0,(int) (mostCurrent._screen.scale),(int) (mostCurrent._screen.scale));
mostCurrent._menumain.bmp[_button].Initialize3(mostCurrent._bmpnull.getObject());
 }
mostCurrent._menumain.width = (float) (mostCurrent._menumain.pnl.getWidth()/2.0);
mostCurrent._menumain.height = (float) (mostCurrent._menumain.pnl.getHeight()*0.27);
_h = mostCurrent._menumain.height;
// two rows of category buttons
_initanmmenurect(mostCurrent._menumain,0,0f,0f,(float) (mostCurrent._screen.x/2.0),_h,"imvAnimal.jpg");
_initanmmenurect(mostCurrent._menumain,1,(float) (mostCurrent._screen.x/2.0),0f,mostCurrent._screen.x,_h,"imvMonster.jpg");
_bottom = _h+_h;
_initanmmenurect(mostCurrent._menumain,2,0f,_h,(float) (mostCurrent._screen.x/2.0),_bottom,"imvNumber.jpg");
_initanmmenurect(mostCurrent._menumain,3,(float) (mostCurrent._screen.x/2.0),_h,mostCurrent._screen.x,_bottom,"imvAlphabet.jpg");
// difficulty row
_top = _bottom;
_bottom = (float) (_top+mostCurrent._menumain.pnl.getHeight()*0.16);
_initanmmenurect(mostCurrent._menumain,4,0f,_top,(float) (mostCurrent._screen.x*0.33),_bottom,"imv2Checked.jpg");
_initanmmenurect(mostCurrent._menumain,5,(float) (mostCurrent._screen.x*0.33),_top,(float) (mostCurrent._screen.x*0.66),_bottom,"imv3.jpg");
_initanmmenurect(mostCurrent._menumain,6,(float) (mostCurrent._screen.x*0.66),_top,mostCurrent._screen.x,_bottom,"imv4.jpg");
// game type row
_top = _bottom;
_bottom = (float) (_top+mostCurrent._menumain.pnl.getHeight()*0.2);
_initanmmenurect(mostCurrent._menumain,7,0f,_top,(float) (mostCurrent._screen.x/2.0),_bottom,"imvClassicChecked.jpg");
_initanmmenurect(mostCurrent._menumain,8,(float) (mostCurrent._screen.x/2.0),_top,mostCurrent._screen.x,_bottom,"imvFull.jpg");
// exit and sound buttons fill the rest
_top = _bottom;
_bottom = mostCurrent._menumain.pnl.getHeight();
_initanmmenurect(mostCurrent._menumain,9,0f,_top,(float) (mostCurrent._screen.x/2.0),_bottom,"imvExit.jpg");
_initanmmenurect(mostCurrent._menumain,10,(float) (mostCurrent._screen.x/2.0),_top,mostCurrent._screen.x,_bottom,"imvSound.jpg");
mostCurrent._menumain.active = false;
mostCurrent._menumain.acsf.Initialize(mostCurrent.activityBA,"acsfMenuMain",true);
mostCurrent._menumain.pnl.AddView(mostCurrent._menumain.acsf.getObject(),0,0,mostCurrent._menumain.pnl.getWidth(),mostCurrent._menumain.pnl.getHeight());
mostCurrent._menumain.acsf.Invalidate();
return "";
}
/**
 * Starts a game on the chosen image. It builds the board without the ready message, shrinks the
 * choices menu over it and starts the 20 ms redraw; the clock restarts when that animation ends.
 * Music loops only when _playmusic is set.
 */
public static String  _initnewgame(int _index) throws Exception{
mostCurrent._theme.imageIndex = _index;
mostCurrent._touch.directionChosen = false;
_initnewgrid(false);
_beginanmbuttonmenu2(mostCurrent._menuchoices,mostCurrent._grid.pnl);
_tmrgrid.setEnabled(true);
if (_playmusic) { 
_mdp.bg.Play();
_mdp.bg.setLooping(true);
 }
return "";
}
/**
 * Shows a progress dialog, picks a random background and cuts the image into tiles. It then seeds
 * every cell with its tag from the shuffled order, read row by row, and draws the grid lines. The
 * board panel ends at left 0 behind the panel in front.
 */
public static String  _initnewgrid(boolean _displaymessage) throws Exception{
int[] _order = null;
int _x = 0;
int _y = 0;
int _i = 0;
Common.ProgressDialogShow(mostCurrent.activityBA,"Generating your puzzle...");
mostCurrent._grid.pnl.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(),"bg-"+BA.NumberToString(Common.Rnd(0,5))+".jpg").getObject());
mostCurrent._grid.active = true;
_loadimage();
_order = new int[0];
// Without a saved board the order comes from shuffle, _shiftgrid for game type 1 or
// _shiftgridclassic for type 0. It must hold at least x*y tags, since the loop reads one per cell.
if (Common.Not(mostCurrent._grid.fromSaved)) { 
if (mostCurrent._theme.gameType==1) { 
_order = shuffle._shiftgrid(mostCurrent.activityBA,mostCurrent._grid.x,mostCurrent._grid.y);
 }else {
_order = shuffle._shiftgridclassic(mostCurrent.activityBA,mostCurrent._grid.x,mostCurrent._grid.y);
 }
 }
// _x and _y are declared outside the loops, so afterwards they hold grid.x and grid.y, which the
// closing grid lines use.
_i = 0;
final int limitY = mostCurrent._grid.y-1;
for (_y = 0; _y <= limitY; _y++) {
final int limitX = mostCurrent._grid.x-1;
for (_x = 0; _x <= limitX; _x++) {
if (mostCurrent._grid.fromSaved) { 
_seedcell(mostCurrent._cell[_x][_y],_x,_y,mostCurrent._cell[_x][_y].tag);
 }else {
_seedcell(mostCurrent._cell[_x][_y],_x,_y,_order[_i]);
 }
if (_y==0) { 
mostCurrent._grid.cellX[_x] = _x;
mostCurrent._grid.left[_x] = mostCurrent._cell[_x][_y].tRect.getLeft();
mostCurrent._grid.cvsImvGrid.DrawLine(mostCurrent._grid.left[_x],0f,mostCurrent._grid.left[_x],mostCurrent._grid.imvGrid.getHeight(),Colors.Black,2.0F);
 }
if (_x==0) { 
mostCurrent._grid.cellY[_y] = _y;
mostCurrent._grid.top[_y] = mostCurrent._cell[_x][_y].tRect.getTop();
mostCurrent._grid.cvsImvGrid.DrawLine(0f,mostCurrent._grid.top[_y],mostCurrent._screen.x,mostCurrent._grid.top[_y],Colors.Black,2.0F);
 }
// Column seeds get off-board rects at row -1 and row y, and row seeds at column -1 and column x;
// _initnewtouch refreshes their tags before each drag.
if (_y==0) { 
_seedcell(mostCurrent._cellseedx[_x][0],_x,-1,mostCurrent._cell[_x][0].tag);
 }else if(_y==mostCurrent._grid.y-1) { 
_seedcell(mostCurrent._cellseedx[_x][1],_x,mostCurrent._grid.y,mostCurrent._cell[_x][mostCurrent._grid.y-1].tag);
 }
_i = _i+1;
 }
_seedcell(mostCurrent._cellseedy[0][_y],-1,_y,mostCurrent._cell[0][_y].tag);
_seedcell(mostCurrent._cellseedy[1][_y],mostCurrent._grid.x,_y,mostCurrent._cell[mostCurrent._grid.x-1][_y].tag);
 }
// closing right and bottom grid lines
mostCurrent._grid.cvsImvGrid.DrawLine(mostCurrent._grid.left[_x-1]+mostCurrent._grid.width,0f,mostCurrent._grid.left[_x-1]+mostCurrent._grid.width,mostCurrent._grid.imvGrid.getHeight(),Colors.Black,2.0F);
mostCurrent._grid.cvsImvGrid.DrawLine(0f,mostCurrent._grid.top[_y-1]+mostCurrent._grid.height,mostCurrent._screen.x,mostCurrent._grid.top[_y-1]+mostCurrent._grid.height,Colors.Black,2.0F);
// Placed at 0 but sent to the back, so it appears only once the panel in front moves away.
mostCurrent._grid.pnl.SendToBack();
mostCurrent._grid.pnl.setLeft(0);
mostCurrent._grid.fromSaved = false;
Common.ProgressDialogHide();
if (_displaymessage) { 
_displayreadymessage();}
return "";
}
/**
 * Starts a touch. oX/oY hold the last position for per-move deltas, bX/bY the base for the
 * direction and step checks, and tX/tY the latest point. activeX/activeY come from the position; x
 * 600 over 360 px cells is column 1.
 */
public static String  _initnewtouch(float _x,float _y) throws Exception{
mostCurrent._touch.oX = _x;
mostCurrent._touch.oY = _y;
mostCurrent._touch.bX = _x;
mostCurrent._touch.bY = _y;
mostCurrent._touch.tX = _x;
mostCurrent._touch.tY = _y;
mostCurrent._touch.directionChosen = false;
mostCurrent._touch.tmrDelay.setEnabled(true);
mostCurrent._touch.active = false;
mostCurrent._grid.activeX = (int) (_x/(double)mostCurrent._grid.width);
mostCurrent._grid.activeY = (int) (_y/(double)mostCurrent._grid.height);
mostCurrent._grid.rangeSet = false;
// For the wrap-around, the seed left of the row shows the last column's tile and the one on the
// right shows the first column's; the seeds above and below the column show its bottom and top
// tiles.
if (mostCurrent._theme.gameType==1) { 
mostCurrent._cellseedy[0][mostCurrent._grid.activeY].tag = mostCurrent._cell[mostCurrent._grid.x-1][mostCurrent._grid.activeY].tag;
mostCurrent._cellseedy[1][mostCurrent._grid.activeY].tag = mostCurrent._cell[0][mostCurrent._grid.activeY].tag;
mostCurrent._cellseedx[mostCurrent._grid.activeX][0].tag = mostCurrent._cell[mostCurrent._grid.activeX][mostCurrent._grid.y-1].tag;
mostCurrent._cellseedx[mostCurrent._grid.activeX][1].tag = mostCurrent._cell[mostCurrent._grid.activeX][0].tag;
 }
return "";
}
/**
 * Reads the device size and derives layout units from it; scale is a 32nd of the width, e.g. 33.75
 * px on a 1080 px screen. The banner is added centred at the top, 320 by 50 dip, which is why the
 * game panels start 50 dip down.
 */
public static String  _initscreen() throws Exception{
_initslidingpanels();
Common.Log(BA.ObjectToString(Common.GetDeviceLayoutValues(mostCurrent.activityBA)));
mostCurrent._screen.x = Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width;
mostCurrent._screen.y = Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height;
mostCurrent._screen.scale = (float) (mostCurrent._screen.x/32.0);
mostCurrent._screen.centerX = (float) (mostCurrent._screen.x/2.0);
mostCurrent._screen.quarterX = (float) (mostCurrent._screen.x/4.0);
mostCurrent._screen.scroll = (float) (mostCurrent._screen.y/64.0);
mostCurrent._screen.centerY = (float) (mostCurrent._screen.y/2.0);
mostCurrent._screen.quarterY = (float) (mostCurrent._screen.y/4.0);
mostCurrent._screen.bgHeight = mostCurrent._screen.y+4.0F*mostCurrent._screen.scale;
mostCurrent._screen.offsetY = Common.DipToCurrent(50);
mostCurrent._adview1.Initialize(mostCurrent.activityBA,"Ad","YOUR_AD_UNIT_ID");
mostCurrent._activity.AddView(mostCurrent._adview1.getObject(),(int) (mostCurrent._screen.x/2.0-Common.DipToCurrent(160)),0,Common.DipToCurrent(320),Common.DipToCurrent(50));
return "";
}
/**
 * Both slide timers tick every 5 ms. The swipe constants become signs, so a slot's stored sign
 * times the step size points the slide.
 */
public static String  _initslidingpanels() throws Exception{
_tmranimatepanel.Initialize(processBA,"tmrAnimatePanel",5L);
_tmrcustompanel.Initialize(processBA,"tmrCustomPanel",5L);
mostCurrent._anmpanel[0].active = false;
mostCurrent._anmpanel[1].active = false;
_swipe_left = -1;
_swipe_right = 1;
_swipe_up = -1;
_swipe_down = 1;
_pnl_main = 0;
_pnl_grid = 1;
_pnl_options = 2;
_pnl_help = 3;
_pnl_play = 4;
return "";
}
/**
 * Effects are on and music is off by default; each player loads its own sound asset.
 */
public static String  _initsounds() throws Exception{
_playsound = true;
_playmusic = false;
_mdp.Initialize();
mostCurrent._mapsound.Initialize();
_mdp.click.Initialize2(processBA,"mdpClick");
_mdp.click.Load(File.getDirAssets(),"button-33.mp3");
_mdp.click2.Initialize2(processBA,"mdpClick2");
_mdp.click2.Load(File.getDirAssets(),"click-small.wav");
_mdp.swipe.Initialize2(processBA,"mdpSwipe");
_mdp.swipe.Load(File.getDirAssets(),"swipe.wav");
_mdp.solved.Initialize2(processBA,"mdpSolved");
_mdp.solved.Load(File.getDirAssets(),"tada.mp3");
_mdp.bg.Initialize2(processBA,"mdpBG");
_mdp.bg.Load(File.getDirAssets(),"scott-joplin-elite-syncopations.mid");
return "";
}
/**
 * Categories name the image files. Difficulty 2 means a 2x2 board and gameType 0 is the empty-cell
 * game, which matches the checked images the main menu starts with.
 */
public static String  _initthemedata() throws Exception{
mostCurrent._theme.Initialize();
mostCurrent._theme.category = new String[]{"cAnimal","monster","number","alphabet"};
mostCurrent._theme.maxChoices = 15;
mostCurrent._theme.bmpDifficulty[0].Initialize(File.getDirAssets(),"imv2.jpg");
mostCurrent._theme.bmpDifficultyChecked[0].Initialize(File.getDirAssets(),"imv2Checked.jpg");
mostCurrent._theme.bmpDifficulty[1].Initialize(File.getDirAssets(),"imv3.jpg");
mostCurrent._theme.bmpDifficultyChecked[1].Initialize(File.getDirAssets(),"imv3Checked.jpg");
mostCurrent._theme.bmpDifficulty[2].Initialize(File.getDirAssets(),"imv4.jpg");
mostCurrent._theme.bmpDifficultyChecked[2].Initialize(File.getDirAssets(),"imv4Checked.jpg");
mostCurrent._theme.difficulty = 2;
mostCurrent._theme.bmpType[0].Initialize(File.getDirAssets(),"imvClassic.jpg");
mostCurrent._theme.bmpTypeChecked[0].Initialize(File.getDirAssets(),"imvClassicChecked.jpg");
mostCurrent._theme.bmpType[1].Initialize(File.getDirAssets(),"imvFull.jpg");
mostCurrent._theme.bmpTypeChecked[1].Initialize(File.getDirAssets(),"imvFullChecked.jpg");
mostCurrent._theme.gameType = 0;
return "";
}
public static String  _loadimage() throws Exception{
BitmapLibrary _bbl = null;
CanvasWrapper.BitmapWrapper _bmp = null;
String _filename = "";
int _index = 0;
float _scale = 0f;
float _tw = 0f;
float _th = 0f;
_bbl = new BitmapLibrary();
_bmp = new CanvasWrapper.BitmapWrapper();
_bbl.Initialize(processBA,"bmpExt");
// The image file name is built from the category name, a dash and the image index.
_filename = mostCurrent._theme.category[mostCurrent._theme.categoryIndex]+"-"+BA.NumberToString(mostCurrent._theme.imageIndex)+".jpg";
_bmp.Initialize(File.getDirAssets(),_filename);
mostCurrent._grid.bmpSource = _bmp;
// Scaled so the width fills the screen, and the board height follows the image's aspect ratio.
// Example: an 800 by 600 image on a 1080 px screen scales by 1.35 to an 810 px high board.
_scale = (float) (mostCurrent._screen.x/(double)_bbl.getWidth(_bmp.getObject()));
_tw = _bbl.getWidth(_bmp.getObject())*_scale;
_th = _bbl.getHeight(_bmp.getObject())*_scale;
mostCurrent._grid.x = mostCurrent._theme.difficulty;
mostCurrent._grid.y = mostCurrent._grid.x;
mostCurrent._grid.solved = false;
// The old surface is removed, and a new one is added to the resized cell panel.
mostCurrent._grid.acsf.RemoveView();
mostCurrent._grid.pnlCell.setHeight((int) (_th));
// centre the puzzle area above the button bar
mostCurrent._grid.pnlCell.setTop((int) ((mostCurrent._grid.pnl.getHeight()-mostCurrent._grid.imvBtnBG.getHeight()-mostCurrent._grid.pnlCell.getHeight())/2.0));
mostCurrent._grid.acsf.Initialize(mostCurrent.activityBA,"acsf",true);
mostCurrent._grid.acsf.setColor(Colors.Transparent);
mostCurrent._grid.pnlCell.AddView(mostCurrent._grid.acsf.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._grid.width = (float) (mostCurrent._grid.pnlCell.getWidth()/(double)mostCurrent._grid.x);
mostCurrent._grid.halfWidth = (float) (mostCurrent._grid.width/2.0);
// Only y is clamped to maxY; x comes from difficulty, which the menu keeps at 4 or less.
if (mostCurrent._grid.y>mostCurrent._grid.maxY) { 
mostCurrent._grid.y = mostCurrent._grid.maxY;
 }
mostCurrent._grid.height = (float) (mostCurrent._grid.pnlCell.getHeight()/(double)mostCurrent._grid.y);
mostCurrent._grid.halfHeight = (float) (mostCurrent._grid.height/2.0);
mostCurrent._grid.imvSource.setHeight(mostCurrent._grid.pnlCell.getHeight());
mostCurrent._grid.cvsSource.Initialize(mostCurrent._grid.imvSource.getObject());
mostCurrent._grid.imvSource.setLeft((int) (mostCurrent._screen.x));
mostCurrent._grid.showingSource = false;
mostCurrent._grid.imvGrid.setHeight(mostCurrent._grid.pnlCell.getHeight());
mostCurrent._grid.imvGrid.setLeft(0);
mostCurrent._grid.cvsImvGrid.Initialize(mostCurrent._grid.imvGrid.getObject());
mostCurrent._grid.cvsImvGrid.DrawColor(Colors.Transparent);
mostCurrent._grid.showingGrid = true;
mostCurrent._grid.imvGrid.BringToFront();
// maxBitmaps is the tile count, so tag maxBitmaps-1 is the last tile, which game type 0 treats as
// the empty cell.
mostCurrent._theme.maxBitmaps = mostCurrent._grid.x*mostCurrent._grid.y;
// cut the source image into tiles
_index = 0;
// Tiles are cut from the unscaled image and stretched into the cell rects when drawn. Example: 800
// by 600 on a 3x3 board gives tiles of 266.67 by 200 px, cut at truncated offsets.
_tw = (float) (_bmp.getWidth()/(double)mostCurrent._grid.x);
_th = (float) (_bmp.getHeight()/(double)mostCurrent._grid.y);
final int limitY = mostCurrent._grid.y-1;
for (int _y = 0; _y <= limitY; _y++) {
final int limitX = mostCurrent._grid.x-1;
for (int _x = 0; _x <= limitX; _x++) {
mostCurrent._grid.bmp[_index].setObject(_bbl.createBitmap3(_bmp.getObject(),(int) (_x*_tw),(int) (_y*_th),(int) (_tw),(int) (_th)));
_index = _index+1;
 }
 }
// in classic mode the last tile is the empty cell
if (mostCurrent._theme.gameType==0) { 
mostCurrent._grid.bmp[_index-1].Initialize3(mostCurrent._bmpnull.getObject());
 }
return "";
}
/**
 * Loads the category's 15 thumbnails into the choice buttons and keeps the cancel bitmap. It also
 * restores every rect to full size, undoing any earlier shrink animation.
 */
public static String  _loadnewchoicesmenu(int _category) throws Exception{
mostCurrent._theme.categoryIndex = _category;
final int limit = mostCurrent._menuchoices.maxButtons-1;
for (int _button = 0; _button <= limit; _button++) {
if (_button<mostCurrent._menuchoices.maxButtons-1) { 
mostCurrent._menuchoices.bmp[_button] = Common.LoadBitmap(File.getDirAssets(),mostCurrent._theme.category[mostCurrent._theme.categoryIndex]+"-"+BA.NumberToString(_button)+"-th.jpg");
 }
mostCurrent._menuchoices.tRect[_button].setLeft((int) (mostCurrent._menuchoices.left[_button]));
mostCurrent._menuchoices.tRect[_button].setRight((int) (mostCurrent._menuchoices.right[_button]));
mostCurrent._menuchoices.tRect[_button].setTop((int) (mostCurrent._menuchoices.top[_button]));
mostCurrent._menuchoices.tRect[_button].setBottom((int) (mostCurrent._menuchoices.bottom[_button]));
 }
return "";
}
/**
 * Process-wide objects that outlive activity recreation; initializeProcessGlobals creates them
 * once.
 */
public static String  _process_globals() throws Exception{
_phonedata = new Phone();
_tmranimatepanel = new Timer();
_tmrcustompanel = new Timer();
_tmrgrid = new Timer();
_mdp = new _mdptype();
return "";
}
/**
 * Releases every player, so none can play again until it is reloaded.
 */
public static String  _releasesounds() throws Exception{
_mdp.click.Release();
_mdp.click2.Release();
_mdp.swipe.Release();
_mdp.solved.Release();
_mdp.bg.Release();
return "";
}
/**
 * Ends a type 0 drag after one shift. It clears the direction and the range so nothing more moves
 * until the next touch down, since the direction timer is already off, and it counts the move.
 */
public static String  _resetclassictouch() throws Exception{
mostCurrent._touch.directionChosen = false;
mostCurrent._grid.rangeSet = false;
_updatecount();
return "";
}
/**
 * Sets both counters to -1 so the redraws that follow show 0:00 and 0 moves, then starts the
 * one-second timer.
 */
public static String  _resetclock() throws Exception{
mostCurrent._clock.totalTime = -1;
mostCurrent._clock.count = -1;
_updateclock();
_updatecount();
mostCurrent._clock.tmr.setEnabled(true);
return "";
}
/**
 * Snaps the active column back to its slots after a drag and rotates its tags to match. The row
 * reached by column cell 0 is found from its top edge. More than half a cell above 0 wraps to the
 * last row, and a remainder past half a cell rounds up; otherwise the row stays.
 */
public static String  _resetcolumn(boolean _updatetouchcount) throws Exception{
int _row = 0;
float _top = 0f;
float _remainder = 0f;
int[] _tmptag = null;
_tmptag = new int[mostCurrent._grid.y];
// work out which row the first cell has been dragged to
if (mostCurrent._cell[mostCurrent._grid.activeX][0].tRect.getTop()<-mostCurrent._grid.halfHeight) { 
_row = mostCurrent._grid.y-1;
if (_updatetouchcount) { 
_updatecount();}
 }else {
// Example with 200 px cells: top 130 gives row 0 with remainder 130, which is over 100, so row 1;
// top 60 stays on row 0; top -120 is under -100, so row y-1.
_row = (int) (mostCurrent._cell[mostCurrent._grid.activeX][0].tRect.getTop()/(double)mostCurrent._grid.height);
_remainder = mostCurrent._cell[mostCurrent._grid.activeX][0].tRect.getTop()-mostCurrent._grid.height*_row;
if (Common.Abs(_remainder)>mostCurrent._grid.halfHeight) { 
if (_remainder>0) { 
_row = _row+1;}
if (_updatetouchcount) { 
_updatecount();}
 }
if (_row<0) { 
_row = mostCurrent._grid.y-1;}
if (_row==mostCurrent._grid.y) { 
_row = 0;}
 }
final int limit1 = mostCurrent._grid.y-1;
// Tags are copied first, because the rotation below overwrites cells it still has to read.
for (int _y = 0; _y <= limit1; _y++) {
_tmptag[_y] = mostCurrent._cell[mostCurrent._grid.activeX][_y].tag;
 }
_top = 0f;
final int limit2 = mostCurrent._grid.y-1;
// The old tag of row 0 lands at _row, row 1 at _row+1 and so on, wrapping at y; each rect goes
// back to its own slot.
for (int _y = 0; _y <= limit2; _y++) {
mostCurrent._cell[mostCurrent._grid.activeX][_row].tag = _tmptag[_y];
mostCurrent._cell[mostCurrent._grid.activeX][_y].tRect.setTop((int) (_top));
mostCurrent._cell[mostCurrent._grid.activeX][_y].tRect.setBottom((int) (mostCurrent._grid.height+_top));
_row = _row+1;
if (_row==mostCurrent._grid.y) { 
_row = 0;}
_top = _top+mostCurrent._grid.height;
 }
// The seeds go back to just above and just below the column, carrying the bottom and top tags for
// the wrap-around.
mostCurrent._cellseedx[mostCurrent._grid.activeX][0].tRect.setTop((int) (-mostCurrent._grid.height));
mostCurrent._cellseedx[mostCurrent._grid.activeX][0].tRect.setBottom((int) (mostCurrent._cellseedx[mostCurrent._grid.activeX][0].tRect.getTop()+mostCurrent._grid.height));
mostCurrent._cellseedx[mostCurrent._grid.activeX][0].tag = mostCurrent._cell[mostCurrent._grid.activeX][mostCurrent._grid.y-1].tag;
mostCurrent._cellseedx[mostCurrent._grid.activeX][1].tRect.setTop(mostCurrent._cell[mostCurrent._grid.activeX][mostCurrent._grid.y-1].tRect.getBottom());
mostCurrent._cellseedx[mostCurrent._grid.activeX][1].tRect.setBottom((int) (mostCurrent._cellseedx[mostCurrent._grid.activeX][1].tRect.getTop()+mostCurrent._grid.height));
mostCurrent._cellseedx[mostCurrent._grid.activeX][1].tag = mostCurrent._cell[mostCurrent._grid.activeX][0].tag;
return "";
}
/**
 * Makes a menu the hidden one: its panel goes to the back at left 0, and each button rect is
 * restored from the stored full-size bounds.
 */
public static String  _resethiddenmenu(_menutype _menu) throws Exception{
mostCurrent._anmbuttonmenu.menuHidden = _menu;
mostCurrent._anmbuttonmenu.menuHidden.pnl.SendToBack();
mostCurrent._anmbuttonmenu.menuHidden.pnl.setLeft(0);
final int limit = mostCurrent._anmbuttonmenu.menuHidden.maxButtons-1;
for (int _i = 0; _i <= limit; _i++) {
mostCurrent._anmbuttonmenu.menuHidden.tRect[_i].setLeft((int) (mostCurrent._anmbuttonmenu.menuHidden.left[_i]));
mostCurrent._anmbuttonmenu.menuHidden.tRect[_i].setRight((int) (mostCurrent._anmbuttonmenu.menuHidden.right[_i]));
mostCurrent._anmbuttonmenu.menuHidden.tRect[_i].setTop((int) (mostCurrent._anmbuttonmenu.menuHidden.top[_i]));
mostCurrent._anmbuttonmenu.menuHidden.tRect[_i].setBottom((int) (mostCurrent._anmbuttonmenu.menuHidden.bottom[_i]));
 }
return "";
}
/**
 * Ends a slide. The leaving panel in slot 0 is parked at screen.x whatever direction it slid, and
 * the arriving panel in slot 1 snaps to 0, which covers any gap left by the step size.
 */
public static String  _resetpanel(int _slot) throws Exception{
mostCurrent._anmpanel[_slot].active = false;
if (_slot==0) { 
mostCurrent._anmpanel[_slot].pnl.setLeft((int) (mostCurrent._screen.x));}
if (_slot==1) { 
mostCurrent._anmpanel[_slot].pnl.setLeft(0);}
return "";
}
/**
 * Row counterpart of _resetcolumn. The column reached by row cell 0 is found from its left edge
 * with the same half-cell rounding and wrap, then the tags rotate and the rects snap to their
 * slots.
 */
public static String  _resetrow(boolean _updatetouchcount) throws Exception{
int _column = 0;
int[] _tmptag = null;
float _left = 0f;
float _remainder = 0f;
_tmptag = new int[mostCurrent._grid.x];
// work out which column the first cell has been dragged to
if (mostCurrent._cell[0][mostCurrent._grid.activeY].tRect.getLeft()<-mostCurrent._grid.halfWidth) { 
_column = mostCurrent._grid.x-1;
if (_updatetouchcount) { 
_updatecount();}
 }else {
_column = (int) (mostCurrent._cell[0][mostCurrent._grid.activeY].tRect.getLeft()/(double)mostCurrent._grid.width);
_remainder = mostCurrent._cell[0][mostCurrent._grid.activeY].tRect.getLeft()-mostCurrent._grid.width*_column;
if (Common.Abs(_remainder)>mostCurrent._grid.halfWidth) { 
if (_remainder>0) { 
_column = _column+1;}
if (_updatetouchcount) { 
_updatecount();}
 }
if (_column<0) { 
_column = mostCurrent._grid.x-1;}
if (_column==mostCurrent._grid.x) { 
_column = 0;}
 }
final int limit1 = mostCurrent._grid.x-1;
for (int _x = 0; _x <= limit1; _x++) {
_tmptag[_x] = mostCurrent._cell[_x][mostCurrent._grid.activeY].tag;
 }
_left = 0f;
final int limit2 = mostCurrent._grid.x-1;
for (int _x = 0; _x <= limit2; _x++) {
mostCurrent._cell[_column][mostCurrent._grid.activeY].tag = _tmptag[_x];
mostCurrent._cell[_x][mostCurrent._grid.activeY].tRect.setLeft((int) (_left));
mostCurrent._cell[_x][mostCurrent._grid.activeY].tRect.setRight((int) (mostCurrent._grid.width+_left));
_column = _column+1;
if (_column==mostCurrent._grid.x) { 
_column = 0;}
_left = _left+mostCurrent._grid.width;
 }
mostCurrent._cellseedy[0][mostCurrent._grid.activeY].tRect.setLeft((int) (-mostCurrent._grid.width));
mostCurrent._cellseedy[0][mostCurrent._grid.activeY].tRect.setRight((int) (mostCurrent._cellseedy[0][mostCurrent._grid.activeY].tRect.getLeft()+mostCurrent._grid.width));
mostCurrent._cellseedy[0][mostCurrent._grid.activeY].tag = mostCurrent._cell[mostCurrent._grid.x-1][mostCurrent._grid.activeY].tag;
mostCurrent._cellseedy[1][mostCurrent._grid.activeY].tRect.setLeft(mostCurrent._cell[mostCurrent._grid.x-1][mostCurrent._grid.activeY].tRect.getRight());
mostCurrent._cellseedy[1][mostCurrent._grid.activeY].tRect.setRight((int) (mostCurrent._cellseedy[1][mostCurrent._grid.activeY].tRect.getLeft()+mostCurrent._grid.width));
mostCurrent._cellseedy[1][mostCurrent._grid.activeY].tag = mostCurrent._cell[0][mostCurrent._grid.activeY].tag;
return "";
}
public static boolean  _scangrid() throws Exception{
int _tag = 0;
// solved when the tags run 0, 1, 2... row by row
final int limitY = mostCurrent._grid.y-1;
for (int _y = 0; _y <= limitY; _y++) {
final int limitX = mostCurrent._grid.x-1;
for (int _x = 0; _x <= limitX; _x++) {
// For a 3x3 board, cell[x][y] must hold y*3+x, which in type 0 puts the blank tile at the bottom
// right.
if (mostCurrent._cell[_x][_y].tag!=_tag) { 
return false;}
_tag = _tag+1;
 }
 }
return true;
}
/**
 * Places a cell in slot (x, y) at the current cell size and gives it a tag. An x or y of -1, or
 * equal to the board size, gives an off-board seed position; e.g. x -1 with 360 px cells spans
 * -360 to 0.
 */
public static String  _seedcell(_celltype _cell,int _x,int _y,int _tag) throws Exception{
_cell.active = true;
_cell.tRect.setLeft((int) (_x*mostCurrent._grid.width));
_cell.tRect.setRight((int) (_cell.tRect.getLeft()+mostCurrent._grid.width));
_cell.tRect.setTop((int) (_y*mostCurrent._grid.height));
_cell.tRect.setBottom((int) (_cell.tRect.getTop()+mostCurrent._grid.height));
_cell.x = _x;
_cell.y = _y;
_cell.tag = _tag;
return "";
}
/**
 * Shrinks the text size one step at a time until the sample text's measured height fits the button
 * or minfsize is reached; from 20 with a floor of 12 it tries at most 8 smaller sizes.
 */
public static String  _setbuttontextsize(ButtonWrapper _btn,String _tinytxt,float _fsize,float _minfsize) throws Exception{
StringUtils _su = null;
int _tinyheight = 0;
_su = new StringUtils();
_btn.setTextSize(_fsize);
_tinyheight = _su.MeasureMultilineTextHeight(_btn.getObject(),_tinytxt);
while (_tinyheight>_btn.getHeight() && _fsize>_minfsize) {
_fsize = _fsize-1;
_btn.setTextSize(_fsize);
_tinyheight = _su.MeasureMultilineTextHeight(_btn.getObject(),_tinytxt);
 }
return "";
}
/**
 * Same fitting loop as _setbuttontextsize, applied to a label.
 */
public static String  _setlabeltextsize(LabelWrapper _lbl,String _tinytxt,float _fsize,float _minfsize) throws Exception{
StringUtils _su = null;
int _tinyheight = 0;
_su = new StringUtils();
_lbl.setTextSize(_fsize);
_tinyheight = _su.MeasureMultilineTextHeight(_lbl.getObject(),_tinytxt);
while (_tinyheight>_lbl.getHeight() && _fsize>_minfsize) {
_fsize = _fsize-1;
_lbl.setTextSize(_fsize);
_tinyheight = _su.MeasureMultilineTextHeight(_lbl.getObject(),_tinytxt);
 }
return "";
}
/**
 * Toggles sound effects. The flag is flipped first, so the click plays only when effects are being
 * turned on; music is not affected.
 */
public static String  _soundclick() throws Exception{
_playsound = Common.Not(_playsound);
if (_playsound) { 
_mdp.click.Play();
Common.ToastMessageShow("Sound effects are on.",false);
 }else {
Common.ToastMessageShow("Sound effects are off.",false);
 }
return "";
}
/**
 * Swaps two tags in the active row and snaps both rects to their own slots, which undoes any drag
 * offset on them.
 */
public static String  _swapcellx(int _x1,int _x2) throws Exception{
int _tmptag = 0;
_tmptag = mostCurrent._cell[_x1][mostCurrent._grid.activeY].tag;
mostCurrent._cell[_x1][mostCurrent._grid.activeY].tag = mostCurrent._cell[_x2][mostCurrent._grid.activeY].tag;
mostCurrent._cell[_x2][mostCurrent._grid.activeY].tag = _tmptag;
mostCurrent._cell[_x1][mostCurrent._grid.activeY].tRect.setLeft((int) (_x1*mostCurrent._grid.width));
mostCurrent._cell[_x1][mostCurrent._grid.activeY].tRect.setRight((int) (mostCurrent._cell[_x1][mostCurrent._grid.activeY].tRect.getLeft()+mostCurrent._grid.width));
mostCurrent._cell[_x2][mostCurrent._grid.activeY].tRect.setLeft((int) (_x2*mostCurrent._grid.width));
mostCurrent._cell[_x2][mostCurrent._grid.activeY].tRect.setRight((int) (mostCurrent._cell[_x2][mostCurrent._grid.activeY].tRect.getLeft()+mostCurrent._grid.width));
return "";
}
/**
 * Column version of _swapcellx, working on the active column.
 */
public static String  _swapcelly(int _y1,int _y2) throws Exception{
int _tmptag = 0;
_tmptag = mostCurrent._cell[mostCurrent._grid.activeX][_y1].tag;
mostCurrent._cell[mostCurrent._grid.activeX][_y1].tag = mostCurrent._cell[mostCurrent._grid.activeX][_y2].tag;
mostCurrent._cell[mostCurrent._grid.activeX][_y2].tag = _tmptag;
mostCurrent._cell[mostCurrent._grid.activeX][_y1].tRect.setTop((int) (_y1*mostCurrent._grid.height));
mostCurrent._cell[mostCurrent._grid.activeX][_y1].tRect.setBottom((int) (mostCurrent._cell[mostCurrent._grid.activeX][_y1].tRect.getTop()+mostCurrent._grid.height));
mostCurrent._cell[mostCurrent._grid.activeX][_y2].tRect.setTop((int) (_y2*mostCurrent._grid.height));
mostCurrent._cell[mostCurrent._grid.activeX][_y2].tRect.setBottom((int) (mostCurrent._cell[mostCurrent._grid.activeX][_y2].tRect.getTop()+mostCurrent._grid.height));
return "";
}
/**
 * Moves each active slot by its sign times 6 scale units on screens taller than 800 px, for 5
 * frames, or 5 units otherwise, for 6 frames. Both cover 30 of the 32 scale units before
 * _resetpanel snaps the panel into place. Example: a 1080 px wide screen has scale 33.75, so 202.5
 * px steps reach 1012.5 px before the snap.
 */
public static String  _tmranimatepanel_tick() throws Exception{
boolean _stillactive = false;
for (int _i = 0; _i <= 1; _i++) {
if (mostCurrent._anmpanel[_i].active) { 
// larger screens move in bigger steps over fewer frames
if (mostCurrent._screen.y>800.0F) { 
mostCurrent._anmpanel[_i].pnl.setLeft((int) (mostCurrent._anmpanel[_i].pnl.getLeft()+mostCurrent._anmpanel[_i].oX*6*mostCurrent._screen.scale));
mostCurrent._anmpanel[_i].pnl.setTop((int) (mostCurrent._anmpanel[_i].pnl.getTop()+mostCurrent._anmpanel[_i].oY*6.0F*mostCurrent._screen.scale));
mostCurrent._anmpanel[_i].count = mostCurrent._anmpanel[_i].count+1;
if (mostCurrent._anmpanel[_i].count==5) { 
_resetpanel(_i);
 }
_stillactive = true;
 }else {
mostCurrent._anmpanel[_i].pnl.setLeft((int) (mostCurrent._anmpanel[_i].pnl.getLeft()+mostCurrent._anmpanel[_i].oX*5*mostCurrent._screen.scale));
mostCurrent._anmpanel[_i].pnl.setTop((int) (mostCurrent._anmpanel[_i].pnl.getTop()+mostCurrent._anmpanel[_i].oY*5.0F*mostCurrent._screen.scale));
mostCurrent._anmpanel[_i].count = mostCurrent._anmpanel[_i].count+1;
if (mostCurrent._anmpanel[_i].count==6) { 
_resetpanel(_i);}
_stillactive = true;
 }
 }
 }
// The timer stops on the first tick with no active slot, one tick after the last snap, and records
// slot 1's panel as the visible one.
if (!_stillactive) { 
_tmranimatepanel.setEnabled(false);
mostCurrent._visiblepanel = mostCurrent._anmpanel[1].pnl;
 }
// Keeps the banner above the moving panels.
mostCurrent._adview1.BringToFront();
return "";
}
/**
 * Counts frames. Frames 1 to maxFrames-1 draw more shrinking. At maxFrames the timer stops, the
 * shrunk menu is parked at screen.x, and either the hidden menu or the board comes forward;
 * reaching the board also restarts the clock.
 */
public static String  _tmranmbuttonmenu_tick() throws Exception{
mostCurrent._anmbuttonmenu.frame = mostCurrent._anmbuttonmenu.frame+1;
if (mostCurrent._anmbuttonmenu.frame<mostCurrent._anmbuttonmenu.maxFrames) { 
_animatebuttonmenu();
 }else {
mostCurrent._anmbuttonmenu.tmr.setEnabled(false);
mostCurrent._anmbuttonmenu.menuActive.pnl.setLeft((int) (mostCurrent._screen.x));
if (mostCurrent._anmbuttonmenu.animationType==0) { 
mostCurrent._anmbuttonmenu.menuHidden.pnl.BringToFront();
 }else {
mostCurrent._anmbuttonmenu.pnl.BringToFront();
_resetclock();
 }
// Cleared last, so menu touches stay blocked until the animation has fully ended.
mostCurrent._anmbuttonmenu.active = false;
 }
return "";
}
public static String  _tmrclock_tick() throws Exception{
_updateclock();
return "";
}
public static String  _tmrdelaytouch_tick() throws Exception{
float _dx = 0f;
float _dy = 0f;
// once the finger has moved far enough, lock the drag to a row or a column
if (Common.Not(mostCurrent._touch.directionChosen)) { 
_dx = (float) (Common.Abs(mostCurrent._touch.bX-mostCurrent._touch.tX));
_dy = (float) (Common.Abs(mostCurrent._touch.bY-mostCurrent._touch.tY));
// A movement of more than 3 px on either axis decides; the larger axis wins, and its sign sets the
// direction. Moving from (100, 100) to (96, 102) picks a row drag to the left.
if (_dx>3 || _dy>3) { 
mostCurrent._touch.tmrDelay.setEnabled(false);
if (_dx>_dy) { 
mostCurrent._touch.updatingColumn = false;
if (mostCurrent._touch.tX<mostCurrent._touch.bX) { 
mostCurrent._touch.direction = -1;
 }else {
mostCurrent._touch.direction = 1;
 }
// Only type 0 needs a range; type 1 always moves the whole row or column.
if (mostCurrent._theme.gameType==0) { 
_getcellrangex();}
 }else {
mostCurrent._touch.updatingColumn = true;
if (mostCurrent._touch.tY<mostCurrent._touch.bY) { 
mostCurrent._touch.direction = -1;
 }else {
mostCurrent._touch.direction = 1;
 }
if (mostCurrent._theme.gameType==0) { 
_getcellrangey();}
 }
mostCurrent._touch.directionChosen = true;
 }
 }
return "";
}
/**
 * Redraws the board every 20 ms, about 50 frames a second.
 */
public static String  _tmrgrid_tick() throws Exception{
mostCurrent._grid.acsf.Invalidate();
return "";
}
public static String  _tmrmenumain_tick() throws Exception{
mostCurrent._menumain.acsf.Invalidate();
return "";
}
/**
 * Moves the range in the active row by the change since the last move. Once the finger is more
 * than half a cell from where the drag began, it shifts the tags one step toward the blank and
 * ends the drag. On a lift it snaps the range back to its slots.
 */
public static String  _updatecellx(float _x,float _y,boolean _endtouch) throws Exception{
float _dx = 0f;
_dx = _x-mostCurrent._touch.oX;
final int limit1 = mostCurrent._grid.endRange;
for (int _i = mostCurrent._grid.beginRange; _i <= limit1; _i++) {
mostCurrent._cell[_i][mostCurrent._grid.activeY].tRect.setLeft((int) (mostCurrent._cell[_i][mostCurrent._grid.activeY].tRect.getLeft()+_dx));
mostCurrent._cell[_i][mostCurrent._grid.activeY].tRect.setRight((int) (mostCurrent._cell[_i][mostCurrent._grid.activeY].tRect.getLeft()+mostCurrent._grid.width));
 }
// past half a cell: shift the range into the empty cell
if (mostCurrent._touch.direction==1) { 
if (Common.Abs(mostCurrent._touch.bX-_x)>mostCurrent._grid.halfWidth) { 
final int limit2 = mostCurrent._grid.beginRange+1;
// Moving right, the swaps walk from the blank at endRange+1 back to beginRange, so the blank ends
// where the touch began. Example: a range of 1 to 2 with the blank at 3 swaps (3,2), then (2,1).
for (int _i = mostCurrent._grid.endRange+1; _i >= limit2; _i--) {
_swapcellx(_i,_i-1);
 }
_resetclassictouch();
 }
 }else {
if (Common.Abs(mostCurrent._touch.bX-_x)>mostCurrent._grid.halfWidth) { 
final int limit2 = mostCurrent._grid.beginRange-1;
// Moving left, the swaps walk up from the blank at endRange-1 to beginRange. Example: beginRange 3
// and endRange 2 with the blank at 1 swap (1,2), then (2,3).
for (int _i = mostCurrent._grid.endRange-1; _i <= limit2; _i++) {
_swapcellx(_i,_i+1);
 }
_resetclassictouch();
 }
 }
// If the finger lifts before a shift, the cells go back to their own slots.
if (_endtouch) { 
final int limit3 = mostCurrent._grid.endRange;
for (int _i = mostCurrent._grid.beginRange; _i <= limit3; _i++) {
mostCurrent._cell[_i][mostCurrent._grid.activeY].tRect.setLeft((int) (_i*mostCurrent._grid.width));
mostCurrent._cell[_i][mostCurrent._grid.activeY].tRect.setRight((int) (mostCurrent._cell[_i][mostCurrent._grid.activeY].tRect.getLeft()+mostCurrent._grid.width));
 }
 }
return "";
}
/**
 * Column version of _updatecellx, moving tops instead of lefts.
 */
public static String  _updatecelly(float _x,float _y,boolean _endtouch) throws Exception{
float _dy = 0f;
_dy = _y-mostCurrent._touch.oY;
final int limit1 = mostCurrent._grid.endRange;
for (int _i = mostCurrent._grid.beginRange; _i <= limit1; _i++) {
mostCurrent._cell[mostCurrent._grid.activeX][_i].tRect.setTop((int) (mostCurrent._cell[mostCurrent._grid.activeX][_i].tRect.getTop()+_dy));
mostCurrent._cell[mostCurrent._grid.activeX][_i].tRect.setBottom((int) (mostCurrent._cell[mostCurrent._grid.activeX][_i].tRect.getTop()+mostCurrent._grid.height));
 }
// past half a cell: shift the range into the empty cell
if (mostCurrent._touch.direction==1) { 
if (Common.Abs(mostCurrent._touch.bY-_y)>mostCurrent._grid.halfHeight) { 
final int limit2 = mostCurrent._grid.beginRange+1;
for (int _i = mostCurrent._grid.endRange+1; _i >= limit2; _i--) {
_swapcelly(_i,_i-1);
 }
_resetclassictouch();
 }
 }else {
if (Common.Abs(mostCurrent._touch.bY-_y)>mostCurrent._grid.halfHeight) { 
final int limit2 = mostCurrent._grid.beginRange-1;
for (int _i = mostCurrent._grid.endRange-1; _i <= limit2; _i++) {
_swapcelly(_i,_i+1);
 }
_resetclassictouch();
 }
 }
if (_endtouch) { 
final int limit3 = mostCurrent._grid.endRange;
for (int _i = mostCurrent._grid.beginRange; _i <= limit3; _i++) {
mostCurrent._cell[mostCurrent._grid.activeX][_i].tRect.setTop((int) (_i*mostCurrent._grid.height));
mostCurrent._cell[mostCurrent._grid.activeX][_i].tRect.setBottom((int) (mostCurrent._cell[mostCurrent._grid.activeX][_i].tRect.getTop()+mostCurrent._grid.height));
 }
 }
return "";
}
/**
 * Adds one second and, below 5940 s, redraws MM:SS in slots 4 to 8. The time area is cleared
 * first, and the minutes tens digit is drawn only from 10 minutes on, its slot otherwise left
 * blank. Each later digit starts at the previous tRect's right edge. Example: 754 s shows 12:34.
 */
public static String  _updateclock() throws Exception{
mostCurrent._clock.totalTime = mostCurrent._clock.totalTime+mostCurrent._clock.offset;
// the display stops at 99:00
if (mostCurrent._clock.totalTime<5940) { 
mostCurrent._clock.seconds = mostCurrent._clock.totalTime%60;
mostCurrent._clock.minutes = mostCurrent._clock.totalTime/60;
mostCurrent._clock.tRect.setLeft((int) (mostCurrent._clock.beginLeft));
mostCurrent._clock.tRect.setRight(mostCurrent._clock.pnl.getWidth());
mostCurrent._clock.cvs.DrawRect(mostCurrent._clock.tRect.getObject(),Colors.Transparent,true,1.0F);
if (mostCurrent._clock.minutes>9) { 
_drawtime(mostCurrent._clock.beginLeft,mostCurrent._clock.bmp[mostCurrent._clock.minutes/10]);
 }else {
mostCurrent._clock.tRect.setLeft((int) (mostCurrent._clock.beginLeft));
mostCurrent._clock.tRect.setRight((int) (mostCurrent._clock.tRect.getLeft()+mostCurrent._clock.width));
 }
_drawtime(mostCurrent._clock.tRect.getRight(),mostCurrent._clock.bmp[mostCurrent._clock.minutes%10]);
_drawtime(mostCurrent._clock.tRect.getRight(),mostCurrent._clock.bmp[10]);
if (mostCurrent._clock.seconds>9) { 
_drawtime(mostCurrent._clock.tRect.getRight(),mostCurrent._clock.bmp[mostCurrent._clock.seconds/10]);
 }else {
// Seconds under 10 get a leading zero.
_drawtime(mostCurrent._clock.tRect.getRight(),mostCurrent._clock.bmp[0]);
 }
_drawtime(mostCurrent._clock.tRect.getRight(),mostCurrent._clock.bmp[mostCurrent._clock.seconds%10]);
mostCurrent._clock.pnl.Invalidate();
 }
return "";
}
/**
 * Handles a type 1 column drag: every cell of the active column moves by the change since the last
 * move, and the two seeds stay attached above and below. Each time the finger gets a full cell
 * away from bY, the column is resnapped with rotated tags, bY moves to the finger and a move is
 * counted.
 */
public static String  _updatecolumn(float _x,float _y) throws Exception{
float _dy = 0f;
_dy = _y-mostCurrent._touch.oY;
final int limit = mostCurrent._grid.y-1;
for (int _i = 0; _i <= limit; _i++) {
mostCurrent._cell[mostCurrent._grid.activeX][_i].tRect.setTop((int) (mostCurrent._cell[mostCurrent._grid.activeX][_i].tRect.getTop()+_dy));
mostCurrent._cell[mostCurrent._grid.activeX][_i].tRect.setBottom((int) (mostCurrent._cell[mostCurrent._grid.activeX][_i].tRect.getTop()+mostCurrent._grid.height));
 }
mostCurrent._cellseedx[mostCurrent._grid.activeX][0].tRect.setTop((int) (mostCurrent._cell[mostCurrent._grid.activeX][0].tRect.getTop()-mostCurrent._grid.height));
mostCurrent._cellseedx[mostCurrent._grid.activeX][0].tRect.setBottom((int) (mostCurrent._cellseedx[mostCurrent._grid.activeX][0].tRect.getTop()+mostCurrent._grid.height));
mostCurrent._cellseedx[mostCurrent._grid.activeX][1].tRect.setTop(mostCurrent._cell[mostCurrent._grid.activeX][mostCurrent._grid.y-1].tRect.getBottom());
mostCurrent._cellseedx[mostCurrent._grid.activeX][1].tRect.setBottom((int) (mostCurrent._cellseedx[mostCurrent._grid.activeX][1].tRect.getTop()+mostCurrent._grid.height));
if (Common.Abs(mostCurrent._touch.bY-_y)>=mostCurrent._grid.height) { 
mostCurrent._touch.bY = _y;
_resetcolumn(false);
_updatecount();
 }
return "";
}
/**
 * Adds a move and plays the small click if effects are on. Below 10000 it redraws the count in
 * red, centred within slots 0 to 3: one digit at 1.5 slots, two at 1 and 2, three from 0.5, and
 * four from 0. Example: 347 draws 3, then characters 1 and 2 of "347", which are 4 and 7.
 */
public static String  _updatecount() throws Exception{
String _s = "";
float _tleft = 0f;
mostCurrent._clock.count = mostCurrent._clock.count+1;
if (_playsound) { 
_mdp.click2.Play();}
if (mostCurrent._clock.count<10000) { 
mostCurrent._clock.tRect.setLeft(0);
mostCurrent._clock.tRect.setRight((int) (mostCurrent._clock.beginLeft));
mostCurrent._clock.cvs.DrawRect(mostCurrent._clock.tRect.getObject(),Colors.Transparent,true,1.0F);
_s = BA.NumberToString(mostCurrent._clock.count);
if (mostCurrent._clock.count<10) { 
_drawtime((float) (mostCurrent._clock.width*1.5),mostCurrent._clock.bmpRed[mostCurrent._clock.count]);
 }else if(mostCurrent._clock.count<100) { 
_tleft = mostCurrent._clock.width;
_drawtime(_tleft,mostCurrent._clock.bmpRed[mostCurrent._clock.count/10]);
_drawtime(_tleft+mostCurrent._clock.width,mostCurrent._clock.bmpRed[mostCurrent._clock.count%10]);
 }else if(mostCurrent._clock.count<1000) { 
_tleft = (float) (mostCurrent._clock.width/2.0);
_drawtime(_tleft,mostCurrent._clock.bmpRed[mostCurrent._clock.count/100]);
_drawtime(mostCurrent._clock.width+_tleft,mostCurrent._clock.bmpRed[(int)(Double.parseDouble(_s.substring(1,2)))]);
_drawtime(_tleft+mostCurrent._clock.width+mostCurrent._clock.width,mostCurrent._clock.bmpRed[(int)(Double.parseDouble(_s.substring(2)))]);
 }else {
_tleft = 0f;
_drawtime(_tleft,mostCurrent._clock.bmpRed[mostCurrent._clock.count/1000]);
_drawtime(mostCurrent._clock.width+_tleft,mostCurrent._clock.bmpRed[(int)(Double.parseDouble(_s.substring(1,2)))]);
_drawtime(mostCurrent._clock.width+_tleft+mostCurrent._clock.width,mostCurrent._clock.bmpRed[(int)(Double.parseDouble(_s.substring(2,3)))]);
_drawtime(_tleft+mostCurrent._clock.width+mostCurrent._clock.width+mostCurrent._clock.width,mostCurrent._clock.bmpRed[(int)(Double.parseDouble(_s.substring(3)))]);
 }
mostCurrent._clock.pnl.Invalidate();
 }
return "";
}
/**
 * Handles a touch move. It records the latest point and, once a direction is chosen, routes to the
 * type 0 range drag or the type 1 row or column drag. oX and oY are updated only then, so the
 * first delta after the choice includes all movement since the touch began.
 */
public static String  _updategrid(float _tx,float _ty) throws Exception{
mostCurrent._touch.tX = _tx;
mostCurrent._touch.tY = _ty;
if (mostCurrent._touch.directionChosen) { 
if (mostCurrent._theme.gameType==0) { 
if (mostCurrent._grid.rangeSet) { 
if (mostCurrent._touch.updatingColumn) { 
_updatecelly(_tx,_ty,false);
 }else {
_updatecellx(_tx,_ty,false);
 }
 }
 }else {
if (mostCurrent._touch.updatingColumn) { 
_updatecolumn(_tx,_ty);
 }else {
_updaterow(_tx,_ty);
 }
 }
mostCurrent._touch.oY = _ty;
mostCurrent._touch.oX = _tx;
 }
return "";
}
/**
 * Row counterpart of _updatecolumn, using lefts, bX and the cell width.
 */
public static String  _updaterow(float _x,float _y) throws Exception{
float _dx = 0f;
_dx = _x-mostCurrent._touch.oX;
final int limit = mostCurrent._grid.x-1;
for (int _i = 0; _i <= limit; _i++) {
mostCurrent._cell[_i][mostCurrent._grid.activeY].tRect.setLeft((int) (mostCurrent._cell[_i][mostCurrent._grid.activeY].tRect.getLeft()+_dx));
mostCurrent._cell[_i][mostCurrent._grid.activeY].tRect.setRight((int) (mostCurrent._cell[_i][mostCurrent._grid.activeY].tRect.getLeft()+mostCurrent._grid.width));
 }
mostCurrent._cellseedy[0][mostCurrent._grid.activeY].tRect.setLeft((int) (mostCurrent._cell[0][mostCurrent._grid.activeY].tRect.getLeft()-mostCurrent._grid.width));
mostCurrent._cellseedy[0][mostCurrent._grid.activeY].tRect.setRight((int) (mostCurrent._cellseedy[0][mostCurrent._grid.activeY].tRect.getLeft()+mostCurrent._grid.width));
mostCurrent._cellseedy[1][mostCurrent._grid.activeY].tRect.setLeft(mostCurrent._cell[mostCurrent._grid.x-1][mostCurrent._grid.activeY].tRect.getRight());
mostCurrent._cellseedy[1][mostCurrent._grid.activeY].tRect.setRight((int) (mostCurrent._cellseedy[1][mostCurrent._grid.activeY].tRect.getLeft()+mostCurrent._grid.width));
if (Common.Abs(mostCurrent._touch.bX-_x)>=mostCurrent._grid.width) { 
mostCurrent._touch.bX = _x;
_resetrow(false);
_updatecount();
 }
return "";
}
/**
 * Holder for the five sound players; Initialize only creates them, and _initsounds loads them.
 */
public static class _mdptype{
public boolean IsInitialized;
public MediaPlayerWrapper click;
public MediaPlayerWrapper click2;
public MediaPlayerWrapper swipe;
public MediaPlayerWrapper solved;
public MediaPlayerWrapper bg;
public void Initialize() {
IsInitialized = true;
click = new MediaPlayerWrapper();
click2 = new MediaPlayerWrapper();
swipe = new MediaPlayerWrapper();
solved = new MediaPlayerWrapper();
bg = new MediaPlayerWrapper();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Clock and move counter state: bmp holds the digits 0 to 9 with the colon at 10, and bmpRed holds
 * the digits 0 to 9.
 */
public static class _clocktype{
public boolean IsInitialized;
public Timer tmr;
public int offset;
public boolean active;
public PanelWrapper pnl;
public CanvasWrapper cvs;
public CanvasWrapper.RectWrapper tRect;
public float width;
public float beginLeft;
public int totalTime;
public int minutes;
public int seconds;
public CanvasWrapper.BitmapWrapper[] bmp;
public CanvasWrapper.BitmapWrapper[] bmpRed;
public int count;
public void Initialize() {
IsInitialized = true;
tmr = new Timer();
offset = 0;
active = false;
pnl = new PanelWrapper();
cvs = new CanvasWrapper();
tRect = new CanvasWrapper.RectWrapper();
width = 0f;
beginLeft = 0f;
totalTime = 0;
minutes = 0;
seconds = 0;
count = 0;
bmp = new CanvasWrapper.BitmapWrapper[11];
{
int d0 = bmp.length;
for (int i0 = 0;i0 < d0;i0++) {
bmp[i0] = new CanvasWrapper.BitmapWrapper();
}
}
bmpRed = new CanvasWrapper.BitmapWrapper[10];
{
int d0 = bmpRed.length;
for (int i0 = 0;i0 < d0;i0++) {
bmpRed[i0] = new CanvasWrapper.BitmapWrapper();
}
}
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Screen size and the layout units derived from it in _initscreen.
 */
public static class _screendata{
public boolean IsInitialized;
public float x;
public float y;
public float centerX;
public float quarterX;
public float centerY;
public float quarterY;
public float scroll;
public float bgHeight;
public float scale;
public float offsetY;
public void Initialize() {
IsInitialized = true;
x = 0f;
y = 0f;
centerX = 0f;
quarterX = 0f;
centerY = 0f;
quarterY = 0f;
scroll = 0f;
bgHeight = 0f;
scale = 0f;
offsetY = 0f;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * One slide slot: oX and oY are the horizontal and vertical signs, and count is the number of
 * ticks done.
 */
public static class _anmpaneldata{
public boolean IsInitialized;
public boolean active;
public PanelWrapper pnl;
public int activePanel;
public int nextPanel;
public int oX;
public float oY;
public int count;
public int frames;
public float endY;
public float endX;
public int direction;
public void Initialize() {
IsInitialized = true;
active = false;
pnl = new PanelWrapper();
activePanel = 0;
nextPanel = 0;
oX = 0;
oY = 0f;
count = 0;
frames = 0;
endY = 0f;
endX = 0f;
direction = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Player choices: categoryIndex and imageIndex pick the file, difficulty is the board side (2 to 4
 * after a menu tap), and gameType is 0 or 1.
 */
public static class _themetype{
public boolean IsInitialized;
public int imageIndex;
public String[] category;
public int categoryIndex;
public ImageViewWrapper[] imvChoice;
public int maxBitmaps;
public CanvasWrapper.BitmapWrapper bmpMain;
public ImageViewWrapper imv;
public ButtonWrapper btnExit;
public int maxChoices;
public int difficulty;
public int gameType;
public CanvasWrapper.BitmapWrapper[] bmpTypeChecked;
public CanvasWrapper.BitmapWrapper[] bmpType;
public CanvasWrapper.BitmapWrapper[] bmpDifficultyChecked;
public CanvasWrapper.BitmapWrapper[] bmpDifficulty;
public void Initialize() {
IsInitialized = true;
imageIndex = 0;
category = new String[0];
Arrays.fill(category,"");
categoryIndex = 0;
imvChoice = new ImageViewWrapper[20];
{
int d0 = imvChoice.length;
for (int i0 = 0;i0 < d0;i0++) {
imvChoice[i0] = new ImageViewWrapper();
}
}
maxBitmaps = 0;
bmpMain = new CanvasWrapper.BitmapWrapper();
imv = new ImageViewWrapper();
btnExit = new ButtonWrapper();
maxChoices = 0;
difficulty = 0;
gameType = 0;
bmpTypeChecked = new CanvasWrapper.BitmapWrapper[2];
{
int d0 = bmpTypeChecked.length;
for (int i0 = 0;i0 < d0;i0++) {
bmpTypeChecked[i0] = new CanvasWrapper.BitmapWrapper();
}
}
bmpType = new CanvasWrapper.BitmapWrapper[2];
{
int d0 = bmpType.length;
for (int i0 = 0;i0 < d0;i0++) {
bmpType[i0] = new CanvasWrapper.BitmapWrapper();
}
}
bmpDifficultyChecked = new CanvasWrapper.BitmapWrapper[3];
{
int d0 = bmpDifficultyChecked.length;
for (int i0 = 0;i0 < d0;i0++) {
bmpDifficultyChecked[i0] = new CanvasWrapper.BitmapWrapper();
}
}
bmpDifficulty = new CanvasWrapper.BitmapWrapper[3];
{
int d0 = bmpDifficulty.length;
for (int i0 = 0;i0 < d0;i0++) {
bmpDifficulty[i0] = new CanvasWrapper.BitmapWrapper();
}
}
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * A button menu on its own panel and surface. Its arrays hold up to 20 buttons, with full-size
 * bounds in left/top/right/bottom and per-frame shrink steps in oX/oY.
 */
public static class _menutype{
public boolean IsInitialized;
public boolean active;
public PanelWrapper pnl;
public AcceleratedSurface acsf;
public int maxButtons;
public CanvasWrapper.RectWrapper[] tRect;
public float[] left;
public float[] right;
public float[] top;
public float[] centerX;
public float[] centerY;
public float[] bottom;
public CanvasWrapper.BitmapWrapper[] bmp;
public float[] oY;
public float[] oX;
public int[] tag;
public float width;
public float height;
public int action;
public PanelWrapper hidePanel;
public void Initialize() {
IsInitialized = true;
active = false;
action = 0;
pnl = new PanelWrapper();
acsf = new AcceleratedSurface();
maxButtons = 0;
tRect = new CanvasWrapper.RectWrapper[20];
{
int d0 = tRect.length;
for (int i0 = 0;i0 < d0;i0++) {
tRect[i0] = new CanvasWrapper.RectWrapper();
}
}
left = new float[20];
right = new float[20];
top = new float[20];
centerX = new float[20];
centerY = new float[20];
bottom = new float[20];
bmp = new CanvasWrapper.BitmapWrapper[20];
{
int d0 = bmp.length;
for (int i0 = 0;i0 < d0;i0++) {
bmp[i0] = new CanvasWrapper.BitmapWrapper();
}
}
oY = new float[20];
oX = new float[20];
tag = new int[20];
width = 0f;
height = 0f;
hidePanel = new PanelWrapper();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * State of the menu close animation: which menu shrinks, which one waits behind it, and, for type
 * 1, the panel it uncovers.
 */
public static class _anmbuttonmenutype{
public boolean IsInitialized;
public boolean active;
public Timer tmr;
public int frame;
public int maxFrames;
public _menutype menuActive;
public _menutype menuHidden;
public int animationType;
public PanelWrapper pnl;
public void Initialize() {
IsInitialized = true;
active = false;
tmr = new Timer();
frame = 0;
maxFrames = 0;
menuActive = new _menutype();
menuHidden = new _menutype();
animationType = 0;
pnl = new PanelWrapper();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Board state. x by y is the live size within maxX by maxY, width and height give the cell size,
 * activeX/activeY the touched cell, and beginRange/endRange the type 0 drag range. bmp has 601
 * tile slots, so x*y must stay within that.
 */
public static class _gridtype{
public boolean IsInitialized;
public boolean active;
public AcceleratedSurface acsf;
public PanelWrapper pnl;
public PanelWrapper pnlCell;
public ImageViewWrapper imvSource;
public CanvasWrapper cvsSource;
public boolean showingSource;
public CanvasWrapper.BitmapWrapper bmpSource;
public ImageViewWrapper imvGrid;
public CanvasWrapper cvsImvGrid;
public boolean showingGrid;
public int maxX;
public int maxY;
public int x;
public int y;
public float width;
public float height;
public float halfWidth;
public float halfHeight;
public int activeX;
public int activeY;
public float[] left;
public float[] top;
public int[] cellX;
public int[] cellY;
public CanvasWrapper.BitmapWrapper[] bmp;
public ButtonWrapper btnExit;
public ButtonWrapper btnRedo;
public ButtonWrapper btnGrid;
public ButtonWrapper btnShow;
public ImageViewWrapper imvBtnBG;
public boolean solved;
public boolean fromSaved;
public int beginRange;
public int endRange;
public boolean rangeSet;
public void Initialize() {
IsInitialized = true;
active = false;
acsf = new AcceleratedSurface();
pnl = new PanelWrapper();
pnlCell = new PanelWrapper();
imvSource = new ImageViewWrapper();
cvsSource = new CanvasWrapper();
showingSource = false;
bmpSource = new CanvasWrapper.BitmapWrapper();
imvGrid = new ImageViewWrapper();
cvsImvGrid = new CanvasWrapper();
showingGrid = false;
maxX = 0;
maxY = 0;
x = 0;
y = 0;
width = 0f;
height = 0f;
halfWidth = 0f;
halfHeight = 0f;
activeX = 0;
activeY = 0;
left = new float[20];
top = new float[30];
cellX = new int[20];
cellY = new int[30];
bmp = new CanvasWrapper.BitmapWrapper[601];
{
int d0 = bmp.length;
for (int i0 = 0;i0 < d0;i0++) {
bmp[i0] = new CanvasWrapper.BitmapWrapper();
}
}
btnExit = new ButtonWrapper();
btnRedo = new ButtonWrapper();
btnGrid = new ButtonWrapper();
btnShow = new ButtonWrapper();
imvBtnBG = new ImageViewWrapper();
solved = false;
fromSaved = false;
beginRange = 0;
endRange = 0;
rangeSet = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Touch positions: o* is the last seen point, b* the base for thresholds and t* the latest point.
 * direction is -1 or 1, and updatingColumn tells column drags from row drags.
 */
public static class _touchtype{
public boolean IsInitialized;
public float oX;
public float oY;
public int dX;
public int dY;
public float bX;
public float bY;
public float eX;
public float eY;
public float tX;
public float tY;
public boolean active;
public boolean directionChosen;
public int direction;
public boolean updatingColumn;
public Timer tmrDelay;
public void Initialize() {
IsInitialized = true;
oX = 0f;
oY = 0f;
dX = 0;
dY = 0;
bX = 0f;
bY = 0f;
eX = 0f;
eY = 0f;
tX = 0f;
tY = 0f;
active = false;
directionChosen = false;
direction = 0;
updatingColumn = false;
tmrDelay = new Timer();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * One board slot: tRect is where its tile is drawn now, tag the tile it shows, and x and y the
 * slot it was seeded at.
 */
public static class _celltype{
public boolean IsInitialized;
public boolean active;
public CanvasWrapper.RectWrapper tRect;
public int x;
public int y;
public int tag;
public void Initialize() {
IsInitialized = true;
active = false;
tRect = new CanvasWrapper.RectWrapper();
x = 0;
y = 0;
tag = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
