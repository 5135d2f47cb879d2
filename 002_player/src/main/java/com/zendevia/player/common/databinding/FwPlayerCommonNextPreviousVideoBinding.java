/*
 * Binds the tap areas for the next and previous video under a FrameLayout root. bind looks up the
 * next container, then the previous one. On the first miss it throws a NullPointerException with
 * that id's resource name; otherwise it returns the binding.
 */
package com.zendevia.player.common.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.player.common.R;

/**
 * View binding for the next and previous video tap areas.
 */
public final class FwPlayerCommonNextPreviousVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View nextVideoContainer;

  @NonNull
  public final View prevVideoContainer;

  private FwPlayerCommonNextPreviousVideoBinding(@NonNull FrameLayout rootView,
      @NonNull View nextVideoContainer, @NonNull View prevVideoContainer) {
    this.rootView = rootView;
    this.nextVideoContainer = nextVideoContainer;
    this.prevVideoContainer = prevVideoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwPlayerCommonNextPreviousVideoBinding bind(@NonNull View rootView) {
    // Left at the id of the lookup that failed, so the exception below reports that view and not
    // the last one tried.
    int id;
    // A break from either check skips the return and falls through to the throw.
    missingId: {
      id = R.id.next_video_container;
      View nextVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextVideoContainer == null) {
        break missingId;
      }

      id = R.id.prev_video_container;
      View prevVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (prevVideoContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other view type fails the cast.
      return new FwPlayerCommonNextPreviousVideoBinding((FrameLayout) rootView, nextVideoContainer,
          prevVideoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
