/*
 * Gives views press-feedback backgrounds through a single lazily created instance. On Lollipop and
 * later it wraps the view's current background, or a drawable resource, in a RippleDrawable whose
 * ripple color comes from a color resource and whose mask is a rounded rectangle. On older
 * versions it builds a StateListDrawable with pressed and focused shades derived from a base
 * color. The public setters build the drawable first and only then make the view clickable and
 * focusable and set the background, so a failure leaves the view untouched.
 */
package com.gardania.starnews.hin.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.view.View;

import com.gardania.starnews.hin.R;

import java.util.Arrays;

public final class AppRippleView
{
    /**
     * The instance is created when Creator is first initialized, which happens on the first
     * getInstance call and not when AppRippleView loads.
     */
    private static class Creator
    {
        private static AppRippleView instance = new AppRippleView();
    }private AppRippleView()
    {

    }public static AppRippleView getInstance()
    {
        return AppRippleView.Creator.instance;
    }


    public void setRippleDrawable(View view, String color){

        // Zero means no drawable resource. The default state then uses the plain color before
        // Lollipop, and the view's existing background from Lollipop on.
        setRippleDrawable(view,color,0);

    }

    public void setRippleDrawable(View view, String color, int backgroundDrawable){

        try {

            Drawable drawable = getRippleDrawable(view, color, backgroundDrawable);

            // Reached only if the drawable was built; an unparseable color string throws earlier,
            // its stack trace is printed, and the view keeps its old background and clickable
            // state.
            view.setClickable(true);

            view.setFocusable(true);

            // setBackground is used from Lollipop on; older versions fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                view.setBackground(drawable);

            } else {

                view.setBackgroundDrawable(drawable);

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Here color is a color int used only before Lollipop. bgColor is a color resource id,
     * resolved through ContextCompat for the ripple on Lollipop and later.
     */
    public void setRippleDrawable(View view, int color, int backgroundDrawable, int bgColor) {

        try {

            Drawable drawable = getRippleDrawable(view, color, backgroundDrawable, bgColor);

            view.setClickable(true);

            view.setFocusable(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                view.setBackground(drawable);

            } else {

                view.setBackgroundDrawable(drawable);

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    private Drawable getRippleDrawable(View view, String parentColor, int backgroundDrawable) {

        // Parsed before the version check, so an unparseable string throws on every API level even
        // though the parsed value is only used before Lollipop.
        int color = Color.parseColor(parentColor);

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            // States are matched in the order they are added, so pressed wins over focused, and
            // the empty state set must come last as the default.
            StateListDrawable rippleBackground = new StateListDrawable();

            rippleBackground.addState(

                    new int[]{android.R.attr.state_pressed},

                    new ColorDrawable(lightenOrDarken(color, .2)));

            rippleBackground.addState(

                    new int[]{android.R.attr.state_focused},

                    new ColorDrawable(lightenOrDarken(color, .4)));

            rippleBackground.addState(

                    new int[]{},

                    backgroundDrawable == 0 ? new ColorDrawable(color) : getBackgroundImage(view, backgroundDrawable));

            return rippleBackground;

        } else {

            // The ripple color comes from the ripple_button_background resource, not from the
            // color passed in.
            ColorStateList rla = ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), R.color.ripple_button_background));

            // Zero keeps the view's current background as the ripple content; any other value
            // replaces it with that drawable resource.
            Drawable backgroundDr = backgroundDrawable == 0 ? view.getBackground() : getBackgroundImage(view, backgroundDrawable);

            // The mask confines the ripple to a rounded rectangle; its paint color comes from the
            // ripple_button resource.
            Drawable mask = getRippleColor(ContextCompat.getColor(view.getContext(), R.color.ripple_button));

            return new RippleDrawable(rla, backgroundDr, mask);

        }

    }

    private Drawable getRippleDrawable(View view, int parentColor, int backgroundDrawable, int bgColor) throws Exception {

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            StateListDrawable rippleBackground = new StateListDrawable();

            rippleBackground.addState(

                    new int[]{android.R.attr.state_pressed},

                    new ColorDrawable(lightenOrDarken(parentColor, .2)));

            rippleBackground.addState(

                    new int[]{android.R.attr.state_focused},

                    new ColorDrawable(lightenOrDarken(parentColor, .4)));

            rippleBackground.addState(

                    new int[]{},

                    backgroundDrawable == 0 ? new ColorDrawable(parentColor) : getBackgroundImage(view, backgroundDrawable));

            return rippleBackground;

        } else {

            // bgColor is looked up as a resource id, so passing a raw color int makes the lookup
            // throw.
            ColorStateList rla = ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), bgColor));

            Drawable backgroundDr = backgroundDrawable == 0 ? view.getBackground() : getBackgroundImage(view, backgroundDrawable);

            Drawable mask = getRippleColor(ContextCompat.getColor(view.getContext(), R.color.ripple_button_default));

            return new RippleDrawable(rla, backgroundDr, mask);

        }

    }

    /**

     * Change color brightness

     *

     * @param color:  color to lighten or darken

     * @param factor: amount to lighten or darken the color by

     * @return a lighter color if possible, otherwise a darker one

     */
    private int lightenOrDarken(int color, double factor) {

        if (canLighten(color, factor)) {

            return lighten(color, factor);

        } else {

            return darken(color, factor);

        }

    }

    /**
     * Scales each RGB channel up by the fraction, caps it at 255 and keeps alpha; e.g. at .2 a
     * channel of 200 becomes 240, and 230 becomes 255 instead of 276.
     */
    private int lighten(int color, double fraction) {

        int red = Color.red(color);

        int green = Color.green(color);

        int blue = Color.blue(color);

        red = lightenColor(red, fraction);

        green = lightenColor(green, fraction);

        blue = lightenColor(blue, fraction);

        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);

    }

    /**
     * Scales each RGB channel down by the fraction and keeps alpha; e.g. at .4 a channel of 200
     * becomes 120, and nothing goes below 0.
     */
    private int darken(int color, double fraction) {

        int red = Color.red(color);

        int green = Color.green(color);

        int blue = Color.blue(color);

        red = darkenColor(red, fraction);

        green = darkenColor(green, fraction);

        blue = darkenColor(blue, fraction);

        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);

    }

    private boolean canLighten(int color, double fraction) {

        int red = Color.red(color);

        int green = Color.green(color);

        int blue = Color.blue(color);

        return canLightenComponent(red, fraction) && canLightenComponent(green, fraction) && canLightenComponent(blue, fraction);

    }

    private boolean canLightenComponent(int value, double fraction) {

        int red = Color.red(value);

        int green = Color.green(value);

        int blue = Color.blue(value);

        return red + (red * fraction) < 255 && green + (green * fraction) < 255 && blue + (blue * fraction) < 255;

    }

    private int darkenColor(int color, double fraction) {

        // The cast truncates toward zero, e.g. 101 at .2 gives 80.8 and then 80.
        return (int) Math.max(color - (color * fraction), 0);

    }

    private int lightenColor(int color, double fraction) {

        return (int) Math.min(color + (color * fraction), 255);

    }

    private Drawable getBackgroundImage(View view, int backgroundDrawable) {

        return ContextCompat.getDrawable(view.getContext(), backgroundDrawable);

    }

    private Drawable getRippleColor(int color) {

        float[] outerRadii = new float[8];

        // The eight values are x/y radius pairs for the four corners, all 3 pixels here; null
        // inset and inner radii make it a solid rounded rectangle.
        Arrays.fill(outerRadii, 3);

        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);

        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);

        shapeDrawable.getPaint().setColor(color);

        return shapeDrawable;

    }

}
