package kids.slider.puzzle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Shuffles a board from the solved order by moves the player could make, so every shuffled board
 * can be solved. Tags are row-major: the tag at index y*x + column is the tile shown in that cell.
 */
public class shuffle {
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Classic mode: tag x*y-1 is the empty cell. It is slid x*y*10 times into a random neighbour,
 * and shuffling goes on until the board is not the solved order.
 */
public static int[]  _shiftgridclassic(BA _ba,int _x,int _y) throws Exception{
int[] _order = null;
int _empty = 0;
int _next = 0;
int _tmp = 0;
_order = _solvedorder(_x,_y);
_empty = _x*_y-1;
do {
final int limit = _x*_y*10;
for (int _i = 1; _i <= limit; _i++) {
// pick a neighbour of the empty cell inside the board
do {
switch (Common.Rnd(0,4)) {
case 0: {
_next = (_empty%_x>0) ? _empty-1 : -1;
 break; }
case 1: {
_next = (_empty%_x<_x-1) ? _empty+1 : -1;
 break; }
case 2: {
_next = (_empty>=_x) ? _empty-_x : -1;
 break; }
default: {
_next = (_empty<_x*_y-_x) ? _empty+_x : -1;
 break; }
}
} while (_next==-1);
_tmp = _order[_next];
_order[_next] = _order[_empty];
_order[_empty] = _tmp;
_empty = _next;
 }
} while (_issolved(_order));
return _order;
}
/**
 * Full mode: x*y*4 random rotations of a whole row or column by 1 to size-1 cells, with
 * wrap-around, until the board is not the solved order.
 */
public static int[]  _shiftgrid(BA _ba,int _x,int _y) throws Exception{
int[] _order = null;
int[] _line = null;
int _n = 0;
int _shift = 0;
int _row = 0;
_order = _solvedorder(_x,_y);
do {
final int limit = _x*_y*4;
for (int _i = 1; _i <= limit; _i++) {
_row = Common.Rnd(0,2);
// the cells of one row (_row 1) or one column (_row 0), in order
_n = (_row==1) ? _x : _y;
_line = new int[_n];
_shift = Common.Rnd(1,_n);
final int start = (_row==1) ? Common.Rnd(0,_y)*_x : Common.Rnd(0,_x);
final int step = (_row==1) ? 1 : _x;
int[] _tags = new int[_n];
for (int _j = 0; _j <= _n-1; _j++) {
_line[_j] = start+_j*step;
_tags[_j] = _order[_line[_j]];
 }
for (int _j = 0; _j <= _n-1; _j++) {
_order[_line[(_j+_shift)%_n]] = _tags[_j];
 }
 }
} while (_issolved(_order));
return _order;
}
public static int[]  _solvedorder(int _x,int _y) throws Exception{
int[] _order = new int[_x*_y];
for (int _i = 0; _i <= _x*_y-1; _i++) {
_order[_i] = _i;
 }
return _order;
}
public static boolean  _issolved(int[] _order) throws Exception{
for (int _i = 0; _i <= _order.length-1; _i++) {
if (_order[_i]!=_i) { 
return false;}
 }
return true;
}
}
