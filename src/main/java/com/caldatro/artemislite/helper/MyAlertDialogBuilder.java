package com.caldatro.artemislite.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.caldatro.artemislite.databinding.MyalertdialogHeaderBlackBinding;
import com.caldatro.artemislite.databinding.MyalertdialogHeaderBlueBinding;
import com.caldatro.artemislite.databinding.MyalertdialogHeaderGreenBinding;
import com.caldatro.artemislite.databinding.MyalertdialogHeaderRedBinding;
import com.caldatro.artemislite.databinding.MyalertdialogHeaderWhiteBinding;
import com.caldatro.artemislite.databinding.MyalertdialogHeaderYellowBinding;

/**
 * AlertDialog builder whose title and icon are shown in a coloured header. The colour tells the
 * part of the app the dialog belongs to, as the tabs of the main screen do: coach white, archer
 * black, setup blue, record red and analysis yellow. A dialog that names no part gets the green
 * header, and a dialog without title or icon gets no header at all.
 */
public class MyAlertDialogBuilder extends AlertDialog.Builder {

    private enum Header { GREEN, WHITE, BLACK, BLUE, RED, YELLOW }

    private Header header = Header.GREEN;
    private CharSequence title = null;
    private Drawable icon = null;

    public MyAlertDialogBuilder(@NonNull Context context) {
        super(context);
    }

    /** Coach part: white header. */
    public MyAlertDialogBuilder isCoach() {
        header = Header.WHITE;
        return this;
    }

    /** Archer part: black header. */
    public MyAlertDialogBuilder isArcher() {
        header = Header.BLACK;
        return this;
    }

    /** Setup part (bows, sights, arrows): blue header. */
    public MyAlertDialogBuilder isSetup() {
        header = Header.BLUE;
        return this;
    }

    /** Record part (matches, rounds, input): red header. */
    public MyAlertDialogBuilder isRecord() {
        header = Header.RED;
        return this;
    }

    /** Analysis part: yellow header. */
    public MyAlertDialogBuilder isAnalysis() {
        header = Header.YELLOW;
        return this;
    }

    @NonNull
    @Override
    public MyAlertDialogBuilder setTitle(@Nullable CharSequence title) {
        super.setTitle(title);
        this.title = title;
        return this;
    }

    @NonNull
    @Override
    public MyAlertDialogBuilder setTitle(@StringRes int titleId) {
        return setTitle(getContext().getText(titleId));
    }

    @NonNull
    @Override
    public MyAlertDialogBuilder setIcon(@Nullable Drawable icon) {
        super.setIcon(icon);
        this.icon = icon;
        return this;
    }

    @NonNull
    @Override
    public MyAlertDialogBuilder setIcon(@DrawableRes int iconId) {
        return setIcon(iconId == 0 ? null : ContextCompat.getDrawable(getContext(), iconId));
    }

    /**
     * The header is made here, so the part, title and icon may be set in any order before.
     * show() creates the dialog through this method as well.
     */
    @NonNull
    @Override
    public AlertDialog create() {
        if (title != null || icon != null) {
            setCustomTitle(createHeader());
        }
        return super.create();
    }

    @NonNull
    private View createHeader() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View root;
        final ImageView headerIcon;
        final TextView headerTitle;
        switch (header) {
            case WHITE: {
                MyalertdialogHeaderWhiteBinding b = MyalertdialogHeaderWhiteBinding.inflate(inflater);
                root = b.getRoot();
                headerIcon = b.headerIcon;
                headerTitle = b.headerTitle;
                break;
            }
            case BLACK: {
                MyalertdialogHeaderBlackBinding b = MyalertdialogHeaderBlackBinding.inflate(inflater);
                root = b.getRoot();
                headerIcon = b.headerIcon;
                headerTitle = b.headerTitle;
                break;
            }
            case BLUE: {
                MyalertdialogHeaderBlueBinding b = MyalertdialogHeaderBlueBinding.inflate(inflater);
                root = b.getRoot();
                headerIcon = b.headerIcon;
                headerTitle = b.headerTitle;
                break;
            }
            case RED: {
                MyalertdialogHeaderRedBinding b = MyalertdialogHeaderRedBinding.inflate(inflater);
                root = b.getRoot();
                headerIcon = b.headerIcon;
                headerTitle = b.headerTitle;
                break;
            }
            case YELLOW: {
                MyalertdialogHeaderYellowBinding b = MyalertdialogHeaderYellowBinding.inflate(inflater);
                root = b.getRoot();
                headerIcon = b.headerIcon;
                headerTitle = b.headerTitle;
                break;
            }
            case GREEN:
            default: {
                MyalertdialogHeaderGreenBinding b = MyalertdialogHeaderGreenBinding.inflate(inflater);
                root = b.getRoot();
                headerIcon = b.headerIcon;
                headerTitle = b.headerTitle;
                break;
            }
        }

        headerTitle.setText(title);
        if (icon != null) {
            headerIcon.setImageDrawable(icon);
            headerIcon.setVisibility(View.VISIBLE);
        } else {
            headerIcon.setVisibility(View.GONE);
        }
        return root;
    }
}
