/*
 * Holds the app's catalogue of drawable resource IDs and colour strings as static tables, plus
 * static helpers that look rows up by ID and turn them into Bitmaps. Multi-state tables are arrays
 * of rows whose column 0 is a negative ID and whose other columns are drawable IDs, one per visual
 * state. Lookups scan rows linearly and fall back to row 0, or to an empty result, when no ID
 * matches. The loaders fetch drawables through a Context's Resources and cast them to
 * BitmapDrawable, catching every error, so callers get either a full list or an empty one. The
 * resize helpers decode or take a bitmap, derive a missing height from the aspect ratio, and can
 * recycle the unscaled source. The only shared state is the public static arrays, which any caller
 * can read and modify.
 */
package com.lorvovik.virtuino_hmi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;

/**
 * All members except getName are static, so they are used without an instance. The arrays are
 * public and mutable, so a change made through any reference is seen by every later lookup.
 */
public class ClassImages {
    /**
     * Every colour set has seven entries, so code that indexes one set by position can index any
     * other the same way. Keep the lengths equal when editing.
     */
    public static String[] cSet_blue = {"#DEF2FB", "#2E2EFE", "#000000", "#000000", "#0B0B61", "#0B0B61", "#FF0000", };
    public static String[] cSet_darkblue = {"#05173E", "#495D89", "#0955FA", "#0955FA", "#A6C1FB", "#A6C1FB", "#FF0000", };
    public static String[] cSet_black = {"#05173E", "#495D89", "#0955FA", "#0955FA", "#A6C1FB", "#A6C1FB", "#FF0000", };
    public static String[] cSet4 = {"#FFFFFF", "#84928B", "#46926C", "#46926C", "#294235", "#000000", "#FF0000", };
    public static String[] cSet_red = {"#DEF2FB", "#945555", "#FD7575", "#FD7575", "#FAACAC", "#FAACAC", "#FF0000", };
    public static String[] cSet_green = {"#DEF2FB", "#70916C", "#5EB766", "#5EB766", "#C3E8AF", "#C3E8AF", "#FF0000", };
    public static String[] cSet_purple = {"#DEF2FB", "#A298B0", "#D6A1E1", "#D6A1E1", "#F2E0F6", "#F2E0F6", "#FF0000", };


    /**
     * Ten backgrounds, but fonto3 is skipped, so from index 3 on the position trails the resource
     * suffix: fonto[3] is fonto4 and fonto[9] is fonto10.
     */
    public static Integer[] fonto = { R.drawable.fonto0, R.drawable.fonto1, R.drawable.fonto2, R.drawable.fonto4, R.drawable.fonto5,
            R.drawable.fonto6, R.drawable.fonto7, R.drawable.fonto8, R.drawable.fonto9, R.drawable.fonto10,};

    /**
     * Each row has eight columns: ID, off, on, push, disabled and three animation frames, read by
     * getLedImagesByID in that order. Only rows -122, -123 and -124 have a push image; the rest
     * hold null there. Rows are not sorted by ID, and since the lookups scan linearly, order
     * matters only for row 0, the yellow LED, which an unknown ID gets.
     */
    public static Integer[][] leds = {   //first is the led ID
            {-100, R.drawable.icon_led_yellow_off,R.drawable.icon_led_yellow_on,null,R.drawable.icon_led_yellow_on,R.drawable.icon_led_yellow_on,R.drawable.icon_led_yellow_off,R.drawable.icon_led_yellow_off},
            {-101, R.drawable.icon_led_green_off,R.drawable.icon_led_green_on,null,R.drawable.icon_led_green_on,R.drawable.icon_led_green_on,R.drawable.icon_led_green_off,R.drawable.icon_led_green_off},
            {-102, R.drawable.icon_led_red_off,R.drawable.icon_led_red,null,R.drawable.icon_led_red,R.drawable.icon_led_red,R.drawable.icon_led_red_off,R.drawable.icon_led_red_off},
            {-103, R.drawable.icon_led_blue_off,R.drawable.icon_led_blue,null,R.drawable.icon_led_blue,R.drawable.icon_led_blue,R.drawable.icon_led_blue_off,R.drawable.icon_led_blue_off},
            {-104, R.drawable.icon_led_orange_off,R.drawable.icon_led_orange_on,null,R.drawable.icon_led_orange_on,R.drawable.icon_led_orange_on,R.drawable.icon_led_orange_off,R.drawable.icon_led_orange_off},
            {-107, R.drawable.icon_led_fan_off,R.drawable.icon_led_fan,null,R.drawable.icon_led_fan,R.drawable.icon_led_fan_animation_2,R.drawable.icon_led_fan_animation_3,R.drawable.icon_led_fan_animation_4},
            {-110, R.drawable.icon_motion_detector_off,R.drawable.icon_motion_detector_on,null,R.drawable.icon_motion_detector_on, R.drawable.icon_motion_detector_animation_2,R.drawable.icon_motion_detector_animation_3,R.drawable.icon_motion_detector_animation_4},
            {-112, R.drawable.icon_door_close,R.drawable.icon_door_open,null,R.drawable.icon_door_open,R.drawable.icon_door_open, R.drawable.icon_door_open_animation1,R.drawable.icon_door_open_animation1},
            {-114, R.drawable.icon_window_close,R.drawable.icon_window_open,null,R.drawable.icon_window_open,R.drawable.icon_window_open,R.drawable.icon_window_close_error,R.drawable.icon_window_close_error},
            {-120, R.drawable.icon_glass_off,R.drawable.icon_glass_on,null,R.drawable.icon_glass_on,R.drawable.icon_glass_on,R.drawable.icon_window_close_error,R.drawable.icon_window_close_error},
            {-115, R.drawable.icon_led_green_on,R.drawable.icon_led_red,null,R.drawable.icon_led_red,R.drawable.icon_led_red,R.drawable.icon_led_red_off,R.drawable.icon_led_red_off},
            {-117, R.drawable.icon_danger_off,R.drawable.icon_danger_on,null,R.drawable.icon_danger_on,R.drawable.icon_danger_on, R.drawable.icon_danger_on_animation1,R.drawable.icon_danger_on_animation1},
            {-118, R.drawable.icon_pharos_off,R.drawable.icon_pharos_on,null,R.drawable.icon_pharos_on,R.drawable.icon_pharos_on, R.drawable.icon_pharos_on_animation_1,R.drawable.icon_pharos_on_animation_1},
            {-119, R.drawable.icon_fire_off,R.drawable.icon_fire_on_1,null,R.drawable.icon_fire_on_1,R.drawable.icon_fire_on_2, R.drawable.icon_fire_on_3,R.drawable.icon_fire_on_4},
            {-122, R.drawable.pump_off,R.drawable.pump_on1s,R.drawable.pump_disabled,R.drawable.pump_on1s,R.drawable.pump_on2s,R.drawable.pump_on3s,R.drawable.pump_on4s},
            {-123, R.drawable.pump_alarm_off,R.drawable.pump_alarm_on1saa,R.drawable.pump_alarm_disabled,R.drawable.pump_alarm_on1saa,R.drawable.pump_alarm_on2s,R.drawable.pump_alarm_on3saa,R.drawable.pump_alarm_on4s},
            {-124, R.drawable.water_off,R.drawable.water_on1,R.drawable.water_disabled,R.drawable.water_on1,R.drawable.water_on2,R.drawable.water_on3,R.drawable.water_on4},

    };
    /**
     * Rows have only three columns, so they suit lookups such as getImageSetFromID that read
     * columns 1 and 2. The four-state loaders also read columns 3 and 4 and need five-column rows.
     * Several IDs share an off image: -106, -107 and -108 all use icon_switch_2_off.
     */
    public static Integer[][] buttons = {   //id = index 0, off = index1, on=index2
            {-100, R.drawable.icon_switch_a_gray_off,R.drawable.icon_switch_a_gray_on},
            {-101, R.drawable.icon_switch_a_green_off,R.drawable.icon_switch_a_green_on},
            {-102, R.drawable.icon_switch_a_blue_off,R.drawable.icon_switch_a_blue_on},
            {-103, R.drawable.icon_switch_a_green_off_empty,R.drawable.icon_switch_a_green_on_empty},
            {-104, R.drawable.icon_button_g1_off,R.drawable.icon_button_g1_on},
            {-105, R.drawable.icon_button_g2_off,R.drawable.icon_button_g2_on},
            {-106, R.drawable.icon_switch_2_off,R.drawable.icon_switch_2_on},
            {-107, R.drawable.icon_switch_2_off,R.drawable.icon_button_0_on_green},
            {-108, R.drawable.icon_switch_2_off,R.drawable.icon_button_0_on_red},
            {-109, R.drawable.icon_switch_1_off,R.drawable.icon_switch_1_on},
            {-110, R.drawable.icon_button_1_off,R.drawable.icon_button_1_on},
            {-111, R.drawable.icon_button_2_off,R.drawable.icon_button_2_on},
            {-112, R.drawable.icon_button_up_off,R.drawable.icon_button_up_on},
            {-113, R.drawable.icon_button_down_off,R.drawable.icon_button_down_on},
            {-114, R.drawable.icon_button_left_off,R.drawable.icon_button_left_on},
            {-115, R.drawable.icon_button_right_off,R.drawable.icon_button_right_on},
            {-116, R.drawable.panel_right,R.drawable.panel_right_push},
            {-117, R.drawable.panel_left,R.drawable.panel_left_push},
            {-118, R.drawable.button_group_off,R.drawable.button_group_on},
            {-119, R.drawable.icon_button_red_off,R.drawable.icon_button_red_on},
            {-120, R.drawable.icon_button_web_off,R.drawable.icon_button_web_on},
            {-121, R.drawable.switch_lock_0,R.drawable.switch_lock_1},
    };
    /**
     * This is the five-column layout that getButtonImagesByID and
     * getResizedButtonImagesFromResource read. For an ID that is not listed, the first returns row
     * 0 (-200) images and the second returns an empty list.
     */
    public static Integer [][]securityButtons={
            //0 id=button_id,  index1=normal state,   index2=on   state, index3=push state, index4 disabled state
            {-200, R.drawable.securiry_button_0_normal,R.drawable.securiry_button_0_on,R.drawable.securiry_button_0_push,R.drawable.securiry_button_0_disabled},
            {-201, R.drawable.securiry_button_1_normal,R.drawable.securiry_button_1_on,R.drawable.securiry_button_1_push,R.drawable.securiry_button_1_disabled},
    };

    /**
     * The on and push columns point to one pushed image, so both states look alike. With a single
     * row, every ID, matched or not, resolves to these images through getButtonImagesByID.
     */
    public static Integer [][]fileViewerButtons={
            //0 id=button_id,  index1=normal state,   index2=on   state, index3=push state, index4 disabled state
            {-400, R.drawable.file_viewer_1_normal,R.drawable.file_viewer_1_pushed,R.drawable.file_viewer_1_pushed,R.drawable.file_viewer_1_disabled},
    };

    /**
     * The four state columns hold normal, sounded, enabled and disabled alarm icons rather than
     * separate on and push button art.
     */
    public static Integer [][]alarmButtons={
            //0 id=button_id,  index1=normal state,   index2=on   state, index3=push state, index4 disabled state
            {-500, R.drawable.alarm_normal,R.drawable.icon_alarm_sounded_1,R.drawable.icon_alarm_enabled,R.drawable.icon_alarm_disabled},
    };

    /**
     * Same five-column shape as fileViewerButtons, with one pushed image serving both the on and
     * push states.
     */
    public static Integer [][]smsViewerButtons={
            {-600, R.drawable.sms_viewer_1_normal,R.drawable.sms_viewer_1_pushed,R.drawable.sms_viewer_1_pushed,R.drawable.sms_viewer_1_disabled},
    };

    public static Integer [][]thingspeakUploaderButtons={
            {-700, R.drawable.thingspeak_upoloder_button_normal,R.drawable.thingspeak_upoloder_button_pushed,R.drawable.thingspeak_upoloder_button_pushed,R.drawable.thingspeak_upoloder_button_disabled},
    };

    /**
     * Only three columns (ID, paused, recording), so these rows fit getImageSetFromID but not the
     * four-state loaders.
     */
    public static Integer [][]valueRecorderButtons={
            //0 id=button_id,  index1=normal state,   index2=rec   state,
            {-800, R.drawable.recorder_paused,R.drawable.recorder_rec},
            {-801, R.drawable.recorder_paused2,R.drawable.recorder_rec2},
    };

    /**
     * Same three-column shape as valueRecorderButtons, with two images per timer style.
     */
    public static Integer [][]timerButtons={
            //0 id=button_id,  index1=normal state,   index2=rec   state,
            {-900, R.drawable.timer_button_0,R.drawable.timer_button_1},
            {-901, R.drawable.timer_button_2,R.drawable.timer_button_3},
    };

    /**
     * The plain lists from here down have no ID column and are picked by position. Inserting an
     * entry in the middle changes what every later index selects. This list holds eight colour
     * sets, indexes 0 to 7.
     */
    public static Integer []analogInstruments={
            R.drawable.icon_analog_instrament_color_set_0,
            R.drawable.icon_analog_instrament_color_set_1,
            R.drawable.icon_analog_instrament_color_set_2,
            R.drawable.icon_analog_instrament_color_set_3,
            R.drawable.icon_analog_instrament_color_set_4,
            R.drawable.icon_analog_instrament_color_set_5,
            R.drawable.icon_analog_instrament_color_set_6,
            R.drawable.icon_analog_instrament_color_set_7,
    };
    /**
     * Frames 0 to 6. valueDisplayframes repeats frames 1 to 6, so valueDisplayframes[i] is the
     * same resource as analogDisplays[i + 1]; for example, index 0 there equals index 1 here.
     */
    public static Integer []analogDisplays={
            R.drawable.icon_analog_input_frame0,
            R.drawable.icon_analog_input_frame1,
            R.drawable.icon_analog_input_frame2,
            R.drawable.icon_analog_input_frame3,
            R.drawable.icon_analog_input_frame4,
            R.drawable.icon_analog_input_frame5,
            R.drawable.icon_analog_input_frame6,
    };
    public static Integer[] sliderButtons={
            R.drawable.slider_button1,
            R.drawable.slider_button2,
            R.drawable.slider_button3,
            R.drawable.slider_button4,
            R.drawable.slider_button5,
    };
    /**
     * Index 0 is the transparent drawable, so choosing 0 shows no visible background; the numbered
     * backgrounds sit at indexes 1 to 4.
     */
    public static Integer[] regulatorBackground={
            R.drawable.transparent,
            R.drawable.value_regulator_background1,
            R.drawable.value_regulator_background2,
            R.drawable.value_regulator_background3,
            R.drawable.value_regulator_background4,
    };
    public static Integer[] regulatorButton={
            R.drawable.value_regulator_button1,
            R.drawable.value_regulator_button2,
            R.drawable.value_regulator_button3,
    };

    /**
     * The first three entries match regulatorButton position for position, and index 3 adds
     * value_rotary_button3.
     */
    public static Integer[] rotaryButton={
            R.drawable.value_regulator_button1,
            R.drawable.value_regulator_button2,
            R.drawable.value_regulator_button3,
            R.drawable.value_rotary_button3,
    };

    /**
     * Frames and knobs are listed in different orders by name suffix: frame index 0 is
     * volume_frame_gray_dark, while volume_button_gray_dark sits at knob index 1. The same index
     * therefore does not pick a matching pair by name.
     */
    public static Integer[] regulatorBackgroundBasic={
            R.drawable.volume_frame_gray_dark,
            R.drawable.volume_frame_blue,
            R.drawable.volume_frame_gray,
    };
    public static Integer[] regulatorButtonBasic={
            R.drawable.volume_button,
            R.drawable.volume_button_gray_dark,
            R.drawable.volume_button_blue,
    };

    public static Integer[] indicators={
            R.drawable.indicator_vertical_1,
            R.drawable.indicator_vertical_2,
            R.drawable.indicator_vertical_3,
            R.drawable.indicator_vertical_4,
    };
    /**
     * Twelve pointers: three circles and a rectangle at indexes 0 to 3, then two
     * left/right/up/down groups at indexes 4 to 7 and 8 to 11.
     */
    public static Integer[] pointers={
            R.drawable.pointer_cycle1,
            R.drawable.pointer_cycle2,
            R.drawable.pointer_cycle3,
            R.drawable.pointer_rect,
            R.drawable.pointer_01_left,
            R.drawable.pointer_01_right,
            R.drawable.pointer_01_up,
            R.drawable.pointer_01_down,
            R.drawable.pointer_03_left,
            R.drawable.pointer_03_right,
            R.drawable.pointer_03_up,
            R.drawable.pointer_03_down,
    };
    /**
     * icon_needle6 comes before icon_needle5, so index 4 selects icon_needle6 and index 5 selects
     * icon_needle5.
     */
    public static Integer[] needles={
            R.drawable.icon_needle,
            R.drawable.icon_needle2,
            R.drawable.icon_needle3,
            R.drawable.icon_needle4,
            R.drawable.icon_needle6,
            R.drawable.icon_needle5,
    };

    public static Integer[] valueDisplayframes={
            R.drawable.icon_analog_input_frame1,
            R.drawable.icon_analog_input_frame2,
            R.drawable.icon_analog_input_frame3,
            R.drawable.icon_analog_input_frame4,
            R.drawable.icon_analog_input_frame5,
            R.drawable.icon_analog_input_frame6,
    };

    /**
     * Returns the row array itself, not a copy, so writes to it change the table. The first row
     * whose column 0 equals id wins, and an unknown id silently yields row 0. An empty table
     * throws ArrayIndexOutOfBoundsException, and a null in column 0 throws NullPointerException
     * when it is unboxed for the == test.
     */
    public static Integer [] getImageSetFromID(int id,Integer[][] data){
        for (int i=0;i<data.length;i++){
            if (data[i][0]==id) return data[i];
        }
        return data[0];
    }
    /**
     * Uses the same scan as getImageSetFromID but returns the index. A result of 0 means either a
     * match on the first row or no match at all, and callers cannot tell which.
     */
    public static int getImageSetIndexFromID(int id,Integer[][] data){
        for (int i=0;i<data.length;i++)  if (data[i][0]==id) return i;
        return 0;
    }

    /**
     * Decodes the resource at full size, then scales it to width by height with filtering off.
     * Returns null when decoding fails.
     */
    public static Bitmap getResizedBitmapFromResource(Resources resources, int imageID,int width, int height){
        Bitmap resizedBmp;
        Bitmap bmp = BitmapFactory.decodeResource(resources, imageID);
        if (bmp==null) return  null;
        float aspectRatio = bmp.getHeight() / (float) bmp.getWidth();
        // A height of 0 keeps the source proportions. A 200x100 image asked for width 50 gets
        // aspectRatio 0.5 and height 25. The cast truncates, so a very small width can give height
        // 0, which createScaledBitmap rejects with IllegalArgumentException; a width of 0 is
        // rejected the same way.
        if (height==0) height = (int) (width * aspectRatio);
        resizedBmp = Bitmap.createScaledBitmap(bmp, width, height, false);
        // createScaledBitmap hands back the source itself when the size already matches, so
        // without the identity check a same-size request would recycle the bitmap being returned.
        if (resizedBmp!=bmp && !bmp.isRecycled())  bmp.recycle();
        return  resizedBmp;
    }

    /**
     * Same scaling as getResizedBitmapFromResource, for a bitmap the caller already holds. Pass
     * recycleSrc false while the source is still used elsewhere, because true frees it once a
     * separate scaled copy exists.
     */
    public static Bitmap getResizedBitmap(Bitmap bmp,int width, int height,boolean recycleSrc){
        Bitmap resizedBmp;
        if (bmp==null) return  null;
        float aspectRatio = bmp.getHeight() / (float) bmp.getWidth();
        if (height==0) height = (int) (width * aspectRatio);
        resizedBmp = Bitmap.createScaledBitmap(bmp, width, height, false);
        if (recycleSrc) if (resizedBmp!=bmp && !bmp.isRecycled())  bmp.recycle();
        return  resizedBmp;
    }






    /**
     * Returns four bitmaps in the order off, on, push, disabled, or an empty list. Each comes from
     * a drawable cast to BitmapDrawable, so a non-bitmap drawable throws ClassCastException, which
     * is swallowed like any other load error. Rows need at least five columns.
     */
    public static ArrayList<Bitmap> getButtonImagesByID(Context c, int button_id, Integer[][] arrayImages){
        ArrayList<Bitmap> data=new ArrayList<>();
        for (int i=0;i<arrayImages.length;i++){
            if (button_id==arrayImages[i][0]){
                try {
                    Resources r=c.getResources();
                    Bitmap bmpOff=((BitmapDrawable) r.getDrawable(arrayImages[i][1])).getBitmap();
                    Bitmap bmpOn=((BitmapDrawable) r.getDrawable(arrayImages[i][2])).getBitmap();
                    Bitmap bmpPush=((BitmapDrawable) r.getDrawable(arrayImages[i][3])).getBitmap();
                    Bitmap bmpDisable=((BitmapDrawable) r.getDrawable(arrayImages[i][4])).getBitmap();
                    // Adding only after all four loads succeed keeps the list at either zero or
                    // four entries, which the size check below relies on.
                    data.add(bmpOff);data.add(bmpOn);data.add(bmpPush);data.add(bmpDisable);
                }
                catch (OutOfMemoryError e){}
                catch(Exception e){}
                // Stops at the first matching row even if its loading failed; the row-0 fallback
                // then covers the failure.
                break;
            }

        }
        // fall back to the first image set
        if (data.size()<4) {
            // Runs when no row matched or the matched row failed to load. The list is still empty
            // here, so the result is four images from row 0, or nothing if row 0 also fails.
            try {
                Resources r=c.getResources();
                Bitmap bmpOff=((BitmapDrawable) r.getDrawable(arrayImages[0][1])).getBitmap();
                Bitmap bmpOn=((BitmapDrawable) r.getDrawable(arrayImages[0][2])).getBitmap();
                Bitmap bmpPush=((BitmapDrawable) r.getDrawable(arrayImages[0][3])).getBitmap();
                Bitmap bmpDisable=((BitmapDrawable) r.getDrawable(arrayImages[0][4])).getBitmap();
                data.add(bmpOff);data.add(bmpOn);data.add(bmpPush);data.add(bmpDisable);
            }
            catch (OutOfMemoryError e){}
            catch(Exception e){}
        }
        return data;
    }




    /**
     * Unlike getButtonImagesByID, there is no row-0 fallback, so an unknown button_id returns an
     * empty list. Each image is decoded and scaled separately under the same width and height
     * rules. getResizedBitmapFromResource can return null for a slot and that null is still added,
     * so a four-entry list may hold nulls.
     */
    public static ArrayList<Bitmap> getResizedButtonImagesFromResource(Resources r, int button_id, Integer[][] arrayImages, int width, int height){
        ArrayList<Bitmap> bmpList=new ArrayList<>();
        for (int i=0;i<arrayImages.length;i++) {
            if (button_id == arrayImages[i][0]) {
                try {
                    Bitmap  bOff=getResizedBitmapFromResource(r, arrayImages[i][1],width,height);
                    Bitmap  bOn=getResizedBitmapFromResource(r, arrayImages[i][2],width,height);
                    Bitmap bPush=getResizedBitmapFromResource(r, arrayImages[i][3],width,height);
                    Bitmap  bDisable=getResizedBitmapFromResource(r, arrayImages[i][4],width,height);
                    bmpList.add(bOff);
                    bmpList.add(bOn);
                    bmpList.add(bPush);
                    bmpList.add(bDisable);
                } catch (OutOfMemoryError e) { }
                catch (Exception ee) {  }
                // Returns at the first matching row whether or not loading succeeded, so a later
                // row with the same ID is never tried.
                return bmpList;
            }
        }
        return bmpList;
    }



    /**
     * Returns seven bitmaps in column order 1 to 7, or an empty list if any load fails, because
     * all adds happen after every drawable is fetched. A null push slot gives a null push bitmap.
     * Rows need eight entries. An unknown led_id uses row 0.
     */
    public static ArrayList<Bitmap> getLedImagesByID(Context c,int led_id,Integer[][] images){
        ArrayList<Bitmap> data=new ArrayList<>();
        int index=0;
        // With duplicate IDs, the first matching row is used.
        for (int i=0;i<images.length;i++) if (led_id==images[i][0]) {index=i;break;}
        try {
            Resources r=c.getResources();
            Bitmap bmpOff=((BitmapDrawable) r.getDrawable(images[index][1])).getBitmap();
            Bitmap bmpOn=((BitmapDrawable) r.getDrawable(images[index][2])).getBitmap();
            // Column 3 is checked first because passing a null Integer to getDrawable's int
            // parameter would throw NullPointerException on unboxing, and the catch below would
            // then return an empty list.
            Bitmap bmpPush=images[index][3]==null ? null : ((BitmapDrawable) r.getDrawable(images[index][3])).getBitmap();
            Bitmap bmpDisable=((BitmapDrawable) r.getDrawable(images[index][4])).getBitmap();
            Bitmap bmpAnimation1=((BitmapDrawable) r.getDrawable(images[index][5])).getBitmap();
            Bitmap bmpAnimation2=((BitmapDrawable) r.getDrawable(images[index][6])).getBitmap();
            Bitmap bmpAnimation3=((BitmapDrawable) r.getDrawable(images[index][7])).getBitmap();
            data.add(bmpOff);data.add(bmpOn);data.add(bmpPush);
            data.add(bmpDisable);data.add(bmpAnimation1);data.add(bmpAnimation2);data.add(bmpAnimation3);
        }
        catch (OutOfMemoryError e){}
        catch(Exception e){}

        return data;
    }

    /**
     * This is an instance method on an otherwise static class. It ignores index and always returns
     * an empty string.
     */
    public String getName(int index){
        return "";
    }

}
