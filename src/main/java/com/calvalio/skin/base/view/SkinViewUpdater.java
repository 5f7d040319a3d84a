/*
 * Re-skins one view. Each SkinAttribute's resource id is turned back into its entry name, and that
 * name picks a SkinValue from SkinManager.INSTANCE. The attribute name then decides where the
 * value lands: background, image source, text color, list selector or a compound drawable side.
 * Colors are applied at once. A drawable that getDrawable cannot produce is handed by its value
 * string to SkinManager's DrawableLoader, and the callback applies it later. The view is held
 * weakly, so apply does nothing once the view has been collected.
 */
package com.calvalio.skin.base.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.skin.base.DrawableLoader;
import com.calvalio.skin.base.SkinManager;
import com.calvalio.skin.base.SkinType;
import com.calvalio.skin.base.SkinValue;

import java.lang.ref.WeakReference;
import java.util.List;

public class SkinViewUpdater {
    public transient static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak, so the updater alone does not keep the view alive. Pending loader callbacks capture
     * the strong local from apply and do keep the view until they run.
     */
    public WeakReference<View> viewRef;
    /**
     * Stored as given, not copied. apply walks it in order on each call, so changes to the list
     * show up in the next apply.
     */
    public List<SkinAttribute> attrs;

    /**
     * Takes the view and the attributes collected for it. Nothing is applied until apply is
     * called.
     */
    public SkinViewUpdater(View view, List<SkinAttribute> attrs) {
        viewRef = new WeakReference<View>(view);
        this.attrs = attrs;
    }

    /**
     * Applies the skin to every attribute in one pass. Each call re-reads SkinManager, so
     * repeating it picks up the current skin items.
     */
    public void apply() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read once into a final local, so the view stays reachable for the whole pass and the
        // anonymous callbacks below can capture it.
        final View view = viewRef.get();
        // Once the view is collected, every attribute is skipped and no loads are started.
        if (view == null) return;
        for (SkinAttribute attr : attrs) {
            int res = attr.getResId();
            // Turns the id back into its bare entry name; for example, an id for color/title_bg
            // gives "title_bg", which is the key passed to getSkinItem. An id the view's resources
            // do not know throws here, uncaught, and ends the whole pass.
            String originKey = view.getContext().getResources().getResourceEntryName(res);
            // Null when the skin has no item for this name. Every branch checks for that and then
            // leaves the view as it is.
            SkinValue skinValue = SkinManager.INSTANCE.getSkinItem(originKey);
            // The resource type, "color" or "drawable", picks the branch for background and
            // listSelector. It is read through the app context rather than the view's.
            String resourceName = SkinManager.appContext.getResources().getResourceTypeName(attr.getResId());
            switch (attr.getName()) {
                case "background":
                case "backgroundDrawable":

                    // A color resource is replaced only by a Color-typed skin value whose getColor
                    // resolves. A Drawable-typed value for the same name is ignored.
                    if ("color".equalsIgnoreCase(resourceName)) {
                        if (null != skinValue) {
                            if (skinValue.type == SkinType.Color) {
                                Integer color = skinValue.getColor();
                                if (null != color) {
                                    view.setBackgroundColor(color);
                                }
                            }
                        }
                    } else if ("drawable".equalsIgnoreCase(resourceName)) {
                        if (null != skinValue) {
                            if (skinValue.type == SkinType.Drawable) {
                                // Null here means getDrawable could not produce the drawable now,
                                // for example an http value that has not resolved to a Drawable.
                                // The raw value string then goes to the loader.
                                Drawable drawable = skinValue.getDrawable();
                                if (null == drawable) {
                                    DrawableLoader loader = SkinManager.INSTANCE.getLoader();
                                    // Without a loader the attribute is skipped and the old
                                    // background stays.
                                    if (null != loader) {
                                        // The callback may run after apply returns. It sets
                                        // whatever it gets on the captured view, and a null result
                                        // leaves the view unchanged.
                                        loader.loadDrawable(skinValue.value, new DrawableLoader.DrawableCallback() {
                                            public transient static ChangeQuickRedirect changeQuickRedirect;
                                            @Override
                                            public void onDrawableLoaded(String url, Drawable drawable) {
                                                if (PatchProxy.proxy(new Object[]{url, drawable}, this, changeQuickRedirect, false, 16903, new Class[]{String.class, Drawable.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                if (null != drawable) {
                                                    view.setBackground(drawable);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    view.setBackground(drawable);
                                }

                            }
                        }
                    }
                    break;
                // Only ImageView targets and Drawable-typed values are used; a Color-typed value
                // for src is ignored.
                case "src":
                    if (null != skinValue) {
                        if (skinValue.type == SkinType.Drawable) {

                            // Checked before getDrawable, so a view that is not an ImageView never
                            // triggers a resource lookup or a load.
                            if (view instanceof ImageView) {
                                Drawable drawable = skinValue.getDrawable();
                                if (null == drawable) {
                                    DrawableLoader loader = SkinManager.INSTANCE.getLoader();
                                    if (null != loader) {
                                        // The loaded drawable replaces the image through
                                        // setImageDrawable; a null result is dropped.
                                        loader.loadDrawable(skinValue.value, new DrawableLoader.DrawableCallback() {
                                            public transient static ChangeQuickRedirect changeQuickRedirect;
                                            @Override
                                            public void onDrawableLoaded(String url, Drawable drawable) {
                                                if (PatchProxy.proxy(new Object[]{url, drawable}, this, changeQuickRedirect, false, 16904, new Class[]{String.class, Drawable.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                if (null != drawable) {
                                                    ((ImageView) view).setImageDrawable(drawable);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    ((ImageView) view).setImageDrawable(drawable);
                                }
                            }
                        }
                    }
                    break;
                // Only Color-typed values on a TextView apply. If getColor returns null because
                // the value does not resolve to an Integer, the text color stays as it was.
                case "textColor":
                    if (null != skinValue) {
                        if (skinValue.type == SkinType.Color) {
                            if (view instanceof TextView) {
                                Integer color = skinValue.getColor();
                                if (null != color) {
                                    ((TextView) view).setTextColor(color);
                                }
                            }
                        }
                    }
                    break;
                // Both color and drawable resources end up as the list selector. A color is
                // wrapped in a ColorDrawable because setSelector takes a Drawable.
                case "listSelector":
                    if (null != skinValue) {
                        // A view that is not an AbsListView skips the selector, whatever the
                        // resource type.
                        if (view instanceof AbsListView) {
                            if ("color".equalsIgnoreCase(resourceName)) {
                                if (skinValue.type == SkinType.Color) {
                                    Integer color = skinValue.getColor();
                                    if (null != color) {
                                        ((AbsListView) view).setSelector(new ColorDrawable(color));
                                    }
                                }

                            } else if ("drawable".equalsIgnoreCase(resourceName)) {
                                if (skinValue.type == SkinType.Drawable) {
                                    Drawable drawable = skinValue.getDrawable();
                                    // As with background, a drawable that cannot be produced now
                                    // is requested from the loader. It becomes the selector when
                                    // its callback gets a non-null result.
                                    if (null == drawable) {
                                        DrawableLoader loader = SkinManager.INSTANCE.getLoader();
                                        if (null != loader) {
                                            loader.loadDrawable(skinValue.value, new DrawableLoader.DrawableCallback() {
                                                public transient static ChangeQuickRedirect changeQuickRedirect;
                                                @Override
                                                public void onDrawableLoaded(String url, Drawable drawable) {
                                                    if (PatchProxy.proxy(new Object[]{url, drawable}, this, changeQuickRedirect, false, 16905, new Class[]{String.class, Drawable.class}, Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    if (null != drawable) {
                                                        ((AbsListView) view).setSelector(drawable);
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        ((AbsListView) view).setSelector(drawable);
                                    }

                                }
                            }
                        }
                    }
                    break;
                // Any other attribute name is treated as a TextView compound drawable side; on
                // other views nothing happens.
                default:
                    if (view instanceof TextView) {
                        Drawable drawableRight = null;
                        Drawable drawableBottom = null;
                        Drawable drawableTop = null;
                        Drawable drawableLeft = null;
                        // getCompoundDrawables gives left, top, right and bottom in that order.
                        // The locals start from the current sides, so the final set call keeps the
                        // three sides this attribute does not touch.
                        Drawable[] drawables = ((TextView) view).getCompoundDrawables();
                        if (drawables.length == 4) {
                            drawableRight = drawables[2];
                            drawableBottom = drawables[3];
                            drawableTop = drawables[1];
                            drawableLeft = drawables[0];
                        }
                        // Each case either overwrites one local synchronously or starts a load for
                        // its side, so one attribute changes at most one side per pass.
                        switch (attr.getName()) {
                            case "drawableRight":
                                if (null != skinValue) {
                                    if (skinValue.type == SkinType.Drawable) {
                                        Drawable drawable = skinValue.getDrawable();
                                        if (null == drawable) {
                                            DrawableLoader loader = SkinManager.INSTANCE.getLoader();
                                            if (null != loader) {
                                                loader.loadDrawable(skinValue.value, new DrawableLoader.DrawableCallback() {
                                                    public transient static ChangeQuickRedirect changeQuickRedirect;
                                                    @Override
                                                    public void onDrawableLoaded(String url, Drawable drawable) {
                                                        if (PatchProxy.proxy(new Object[]{url, drawable}, this, changeQuickRedirect, false, 16908, new Class[]{String.class, Drawable.class}, Void.TYPE).isSupported) {
                                                            return;
                                                        }
                                                        if (null != drawable) {
                                                            // Re-read when the load finishes rather than at
                                                            // apply time, so sides set in the meantime, such as
                                                            // by another attribute's callback, survive. Only
                                                            // index 2, the right side, is replaced.
                                                            Drawable[] drawables = ((TextView) view).getCompoundDrawables();
                                                            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3]);
                                                        }
                                                    }
                                                });
                                            }
                                        } else {
                                            // Applied below together with the other three sides
                                            // rather than set here.
                                            drawableRight = drawable;
                                        }

                                    }
                                }
                                break;

                            case "drawableTop":
                                if (null != skinValue) {
                                    if (skinValue.type == SkinType.Drawable) {
                                        Drawable drawable = skinValue.getDrawable();
                                        if (null == drawable) {
                                            DrawableLoader loader = SkinManager.INSTANCE.getLoader();
                                            if (null != loader) {
                                                loader.loadDrawable(skinValue.value, new DrawableLoader.DrawableCallback() {
                                                    public transient static ChangeQuickRedirect changeQuickRedirect;
                                                    @Override
                                                    public void onDrawableLoaded(String url, Drawable drawable) {
                                                        if (PatchProxy.proxy(new Object[]{url, drawable}, this, changeQuickRedirect, false, 16907, new Class[]{String.class, Drawable.class}, Void.TYPE).isSupported) {
                                                            return;
                                                        }
                                                        if (null != drawable) {
                                                            // Same pattern as the right side, replacing only
                                                            // index 1, the top.
                                                            Drawable[] drawables = ((TextView) view).getCompoundDrawables();
                                                            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawable, drawables[2], drawables[3]);
                                                        }
                                                    }
                                                });
                                            }
                                        } else {
                                            drawableTop = drawable;
                                        }
                                    }
                                }
                                break;
                            case "drawableBottom":
                                if (null != skinValue) {
                                    if (skinValue.type == SkinType.Drawable) {
                                        Drawable drawable = skinValue.getDrawable();
                                        if (null == drawable) {
                                            DrawableLoader loader = SkinManager.INSTANCE.getLoader();
                                            if (null != loader) {
                                                loader.loadDrawable(skinValue.value, new DrawableLoader.DrawableCallback() {
                                                    public transient static ChangeQuickRedirect changeQuickRedirect;
                                                    @Override
                                                    public void onDrawableLoaded(String url, Drawable drawable) {
                                                        if (PatchProxy.proxy(new Object[]{url, drawable}, this, changeQuickRedirect, false, 16909, new Class[]{String.class, Drawable.class}, Void.TYPE).isSupported) {
                                                            return;
                                                        }
                                                        if (null != drawable) {
                                                            // Same pattern, replacing only index 3, the bottom.
                                                            Drawable[] drawables = ((TextView) view).getCompoundDrawables();
                                                            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawable);
                                                        }
                                                    }
                                                });
                                            }
                                        } else {
                                            drawableBottom = drawable;
                                        }
                                    }
                                }
                                break;
                            case "drawableLeft":

                                if (null != skinValue) {
                                    if (skinValue.type == SkinType.Drawable) {
                                        Drawable drawable = skinValue.getDrawable();
                                        if (null == drawable) {
                                            DrawableLoader loader = SkinManager.INSTANCE.getLoader();
                                            if (null != loader) {
                                                loader.loadDrawable(skinValue.value, new DrawableLoader.DrawableCallback() {
                                                    public transient static ChangeQuickRedirect changeQuickRedirect;
                                                    @Override
                                                    public void onDrawableLoaded(String url, Drawable drawable) {
                                                        if (PatchProxy.proxy(new Object[]{url, drawable}, this, changeQuickRedirect, false, 16906, new Class[]{String.class, Drawable.class}, Void.TYPE).isSupported) {
                                                            return;
                                                        }
                                                        if (null != drawable) {
                                                            // Same pattern, replacing only index 0, the left.
                                                            Drawable[] drawables = ((TextView) view).getCompoundDrawables();
                                                            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
                                                        }
                                                    }
                                                });
                                            }
                                        } else {
                                            drawableLeft = drawable;
                                        }
                                    }
                                }
                                break;
                        }
                        // Runs for any attribute that reaches this switch, not only the four
                        // drawable names. If the view already has any compound drawable, all four
                        // sides are set again with intrinsic bounds even when nothing changed. For
                        // example, a TextView with only a left drawable and a drawableRight value
                        // sent to the loader re-sets the same left drawable here, and the right
                        // side arrives later through the callback.
                        if (drawableRight != null || drawableBottom != null || drawableTop != null || drawableLeft != null) {
                            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);

                        }


                    }

            }
        }

    }
}
