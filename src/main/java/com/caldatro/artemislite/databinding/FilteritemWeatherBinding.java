/*
 * Binds R.layout.filteritem_weather, a CardView with six meteo ImageViews, a help TextView and a
 * RangeSeekBar, to typed fields. Callers reach the binding through inflate or bind, and both go
 * through bind. bind resolves eight child ids in field order and only then constructs the
 * instance, throwing NullPointerException with the resource name of the first id it cannot find.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaygoo.widget.RangeSeekBar;
import com.caldatro.artemislite.R;

public final class FilteritemWeatherBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The six meteo fields all share the type ImageView, so two ids swapped in the layout would
   * still bind without error. Only the id used in bind ties each field to its view.
   */
  @NonNull
  public final ImageView filteritemMeteoCloudy;

  @NonNull
  public final ImageView filteritemMeteoDrizzle;

  @NonNull
  public final ImageView filteritemMeteoFair;

  @NonNull
  public final ImageView filteritemMeteoIndoor;

  @NonNull
  public final ImageView filteritemMeteoRain;

  @NonNull
  public final ImageView filteritemMeteoSunny;

  @NonNull
  public final TextView filteritemWeatherHelp;

  /**
   * A RangeSeekBar from com.jaygoo.widget; bind only checks that a view with this id exists and
   * assigns it as this type.
   */
  @NonNull
  public final RangeSeekBar filteritemWeatherMaxwind;

  /**
   * Private constructor; bind is its only caller here and passes the arguments in this same order.
   */
  private FilteritemWeatherBinding(@NonNull CardView rootView,
      @NonNull ImageView filteritemMeteoCloudy, @NonNull ImageView filteritemMeteoDrizzle,
      @NonNull ImageView filteritemMeteoFair, @NonNull ImageView filteritemMeteoIndoor,
      @NonNull ImageView filteritemMeteoRain, @NonNull ImageView filteritemMeteoSunny,
      @NonNull TextView filteritemWeatherHelp, @NonNull RangeSeekBar filteritemWeatherMaxwind) {
    this.rootView = rootView;
    this.filteritemMeteoCloudy = filteritemMeteoCloudy;
    this.filteritemMeteoDrizzle = filteritemMeteoDrizzle;
    this.filteritemMeteoFair = filteritemMeteoFair;
    this.filteritemMeteoIndoor = filteritemMeteoIndoor;
    this.filteritemMeteoRain = filteritemMeteoRain;
    this.filteritemMeteoSunny = filteritemMeteoSunny;
    this.filteritemWeatherHelp = filteritemWeatherHelp;
    this.filteritemWeatherMaxwind = filteritemWeatherMaxwind;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params. Attachment happens in the addView below,
    // so a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.filteritem_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemWeatherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups run in the order cloudy, drizzle, fair, indoor, rain, sunny, help, maxwind,
    // and the first null breaks out with id holding that view's id. For example, if only
    // filteritem_weather_maxwind is missing, seven lookups succeed and the eighth names it.
    missingId: {
      id = R.id.filteritem_meteo_cloudy;
      ImageView filteritemMeteoCloudy = ViewBindings.findChildViewById(rootView, id);
      if (filteritemMeteoCloudy == null) {
        break missingId;
      }

      id = R.id.filteritem_meteo_drizzle;
      ImageView filteritemMeteoDrizzle = ViewBindings.findChildViewById(rootView, id);
      if (filteritemMeteoDrizzle == null) {
        break missingId;
      }

      id = R.id.filteritem_meteo_fair;
      ImageView filteritemMeteoFair = ViewBindings.findChildViewById(rootView, id);
      if (filteritemMeteoFair == null) {
        break missingId;
      }

      id = R.id.filteritem_meteo_indoor;
      ImageView filteritemMeteoIndoor = ViewBindings.findChildViewById(rootView, id);
      if (filteritemMeteoIndoor == null) {
        break missingId;
      }

      id = R.id.filteritem_meteo_rain;
      ImageView filteritemMeteoRain = ViewBindings.findChildViewById(rootView, id);
      if (filteritemMeteoRain == null) {
        break missingId;
      }

      id = R.id.filteritem_meteo_sunny;
      ImageView filteritemMeteoSunny = ViewBindings.findChildViewById(rootView, id);
      if (filteritemMeteoSunny == null) {
        break missingId;
      }

      id = R.id.filteritem_weather_help;
      TextView filteritemWeatherHelp = ViewBindings.findChildViewById(rootView, id);
      if (filteritemWeatherHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_weather_maxwind;
      RangeSeekBar filteritemWeatherMaxwind = ViewBindings.findChildViewById(rootView, id);
      if (filteritemWeatherMaxwind == null) {
        break missingId;
      }

      return new FilteritemWeatherBinding((CardView) rootView, filteritemMeteoCloudy,
          filteritemMeteoDrizzle, filteritemMeteoFair, filteritemMeteoIndoor, filteritemMeteoRain,
          filteritemMeteoSunny, filteritemWeatherHelp, filteritemWeatherMaxwind);
    }
    // getResourceName converts the numeric id into its resource name, so the message identifies
    // the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
