/*
 * Maps attribute updates on a ripple view to view actions. The names pause, play, resume and
 * cancel call the matching view method, color sets the view's gradient color, and any other name
 * goes to the base property. Colors in #RRGGBB or #AARRGGBB form are passed to the view unchanged;
 * other strings are first resolved through the color configuration from Ajx.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.valdevia.ajx3.views.ripple.Ajx3RippleView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RippleColorProperty extends BaseProperty<Ajx3RippleView> {
    public final Ajx3RippleView rippleView;
    public static final Pattern colorPattern = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$");

    public RippleColorProperty(@NonNull Ajx3RippleView view, @NonNull IAjxContext context) {
        super(view, context);
        rippleView = view;
    }


    @Override
    public void updateAttribute(String name, Object value) {
        switch (name) {
            case "pause":
                pauseRipple();
                break;
            case "play":
                startRipple();
                break;
            case "resume":
                resumeRipple();
                break;
            case "color":
                applyColor(value);
                break;
            case "cancel":
                cancelRipple();
                break;
            default:
                super.updateAttribute(name, value);
        }
    }

    public final void startRipple() {
        rippleView.start();
    }

    public final void pauseRipple() {
        rippleView.pause();
    }

    public final void cancelRipple() {
        rippleView.cancel();
    }

    public final void resumeRipple() {
        rippleView.resume();
    }

    public final void applyColor(Object value) {
        // Non-string values, including null, leave the color unchanged.
        if (!(value instanceof String)) {
            return;
        }
        String colorValue = (String) value;
        Matcher matcher = colorPattern.matcher(colorValue);
        if (matcher.matches()) {
            rippleView.setGradientColor(colorValue);
        } else {
            String realColor = Ajx.getInstance().getSaasColorConfig(colorValue);
            // A configured value loses its first two characters and gains a leading '#', so
            // "ff336699" becomes "#336699". When the lookup yields null or an empty string, the
            // original string is passed on as given.
            rippleView.setGradientColor(TextUtils.isEmpty(realColor) ? colorValue : "#" + realColor.substring(2));
        }
    }
}
