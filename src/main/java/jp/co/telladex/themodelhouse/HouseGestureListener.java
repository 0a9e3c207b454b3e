/*
 * Turns touches on the house screen into actions. onTouch feeds events to a GestureDetector, which
 * calls back into this listener. A double tap in the top band hit-tests the script's areas and
 * jumps the script for a matching trigger area. A fling turns to the next, previous or down page.
 * A single tap goes to the house's tap handler. Every action reads shared flags on TheModelHouse
 * such as tapEnabled, touchBlocked and howToPlayShown, and the page turns clear tapEnabled.
 */
package jp.co.telladex.themodelhouse;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

final class HouseGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener
{
    GestureDetector gestureDetector;
    Context context;

    /**
     * This form sets no detector or context, so getGestureDetector returns null for it.
     */
    public HouseGestureListener(TheModelHouse house)
    {
        super();
        this.house = house;
    }

    /**
     * Builds a detector bound to this listener when none is passed, so its callbacks arrive here.
     */
    public HouseGestureListener(TheModelHouse model, Context context, GestureDetector detector)
    {
        super();
        house = model;
        if(detector == null)
            detector = new GestureDetector(context, this);
        this.context = context;
        gestureDetector = detector;
    }

    public final GestureDetector getGestureDetector()
    {
        return gestureDetector;
    }

    public final boolean onDoubleTapEvent(MotionEvent event)
    {
    	// Only the down part of a double tap is handled; later parts are consumed untouched.
    	if(event.getAction() == MotionEvent.ACTION_DOWN)
    	{
            if(house.tapEnabled && !house.touchBlocked)
            {
            	float touchX = event.getX();
            	// Subtracting topOffset puts the touch in the same coordinates as the area
            	// rectangles.
            	float touchY = event.getY() - house.topOffset;
                // The band height is 120 scaled by the house scale, so a scale of 2 gives 240. A
                // double tap below the band is handled as a single tap instead.
                int bandHeight = Math.round(120F * house.scale);
                TheModelHouse.browserLog("onDoubleTapEvent touch position: " + touchX + ", " + touchY);
                if(touchY > bandHeight)
                {
                    TheModelHouse.browserLog("onDoubleTapEvent, force to single tap event");
                    onSingleTapConfirmed(event);
                    return true;
                }
                // The row is taken one less than the current script row and is passed to the jump.
                int scriptAnalysisRow = house.scriptAnalysisRow - 1;
				HashMap<String, String[]> areas = new HashMap<String, String[]>();
				ArrayList areaIndices = new ArrayList();
				Iterator hashIt;
				String key;
				String[] tokens;
				int actionNumber = 0;
				areas.putAll(house.areas);

				hashIt = house.areas.keySet().iterator();
				
				while(hashIt.hasNext())
				{
					key = hashIt.next().toString();
					// Keys are parsed to integers so the sort is numeric, with 9 before 10 rather
					// than after it.
					areaIndices.add(Integer.parseInt(key));
				}
				
				Collections.sort(areaIndices);
				
				hashIt = areaIndices.iterator();

				String jumpLabel = "0";
				boolean actionFound = false;

				while(hashIt.hasNext())
				{
					key = hashIt.next().toString();
					tokens = areas.get(key);
					// The second and fourth tokens are added to the first and third, so they act
					// as width and height. The bounds below include their edges.
					float left = Float.parseFloat(tokens[0]);
					float right = Float.parseFloat(tokens[1]);
					float top = Float.parseFloat(tokens[2]);
					float bottom = Float.parseFloat(tokens[3]);
					// The label is set for every area examined, so any jump uses this value.
					jumpLabel = "g149";
					Integer.parseInt(tokens[5]);
					
					if(touchX >= left && touchX <= left + right
						&& touchY >= top && touchY <= top + bottom)
					{
		                TheModelHouse.browserLog("onDoubleTapEvent AREA HIT: A" + key + ", scriptAnalysisRow: " + house.scriptAnalysisRow + ", jump: " + jumpLabel);
		                
		                actionNumber = Integer.parseInt(key);
		                // An area number maps to a trigger parameter 150 lower, so area 152 reads
		                // I2. The area is accepted only when its number is 150 to 199 and the
		                // trigger's value is 1 to 9. The first match in sorted order wins.
		                int triggerNumber = actionNumber - 150;
		                String triggerName = house.params.get("I" + triggerNumber);
		                
		                if(triggerName == null)
		                	triggerName = "0";
		                
		                int triggerStatus = Integer.parseInt(triggerName);
		                
		                if(actionNumber >= 150 && actionNumber <= 199 && triggerStatus > 0 && triggerStatus < 10)
		                {
		                	actionFound = true;
		                	break;
		                }
					}
				}

				if(actionFound)
                {
                    TheModelHouse.browserLog("onDoubleTapEvent found, click on A" + actionNumber);

                    // For area 152, this sets R3 to "3" and R4 to "2" before the jump.
                    house.setParam("R23", "0");
                    house.setParam("R3", Integer.toString(actionNumber - 150 + 1));
                    house.setParam("R4", Integer.toString(actionNumber - 150));
                    house.jump(jumpLabel, scriptAnalysisRow);
                	
                    return true;
                }
                
                TheModelHouse.browserLog("onDoubleTapEvent not found");
                return true;
            }
            else
            {
                return false;
            }
    	}
        return true;
    }

    /**
     * Does nothing while the guide is shown, while R39 is 1 or while touch is blocked. A move of
     * over 120 px with a speed of over 200 px/s counts. Horizontal moves are checked first, so a
     * diagonal fling turns left or right. For example, x from 400 to 200 at -500 px/s goes to the
     * next page. Any exception, such as a non-numeric R39, ends the handling silently, and false
     * is always returned.
     */
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY)
    {
    	try
    	{
            int r39 = Integer.parseInt(house.params.get("R39") == null ? "0" : house.params.get("R39"));

            if(!house.howToPlayShown && (r39 != 1) && !house.touchBlocked)
            {
                float x1 = event1.getX();
                float x2 = event2.getX();
                float y1 = event1.getY();
                float y2 = event2.getY();
                
                if(x1 - x2 > 120F && Math.abs(velocityX) > 200F)
                {
                    TheModelHouse.browserLog("FLING R > L");
                    if(!house.swipeLocked && house.nextPage != null)
                    {
                        house.prepareJump();
                        house.jumpToPage(house.nextPage);
                        house.tapEnabled = false;
                    }
                } else
                if(x2 - x1 > 120F && Math.abs(velocityX) > 200F)
                {
                    TheModelHouse.browserLog("FLING L > R");
                    if(!house.swipeLocked && house.previousPage != null)
                    {
                        house.prepareJump();
                        house.jumpToPage(house.previousPage);
                        house.tapEnabled = false;
                    }
                } else
                if(y2 - y1 > 120F && Math.abs(velocityY) > 200F)
                {
                    TheModelHouse.browserLog("FLING T > B");
                    // Unlike the sideways turns, this one does not check that a target page is
                    // set.
                    if(!house.downSwipeLocked)
                    {
                        house.prepareJump();
                        house.jumpToPage(house.downPage);
                        house.tapEnabled = false;
                    }
                }
            }
    	}
    	catch(Exception e)
    	{
    		
    	}

        return false;        
    }

    /**
     * Single taps are handed entirely to the house, and its result is returned.
     */
    public final boolean onSingleTapUp(MotionEvent event)
    {
        TheModelHouse.browserLog("-----onSingleTapUp-----");
        return house.handleTap(event);
    }

    /**
     * Every touch goes through the detector, which then calls the callbacks above.
     */
    public final boolean onTouch(View view, MotionEvent event) {

        return gestureDetector.onTouchEvent(event);
    }
    
    final TheModelHouse house;
}
