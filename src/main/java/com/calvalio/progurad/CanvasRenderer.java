package com.calvalio.progurad;

import android.graphics.Canvas;

/**
 * Renderer that draws frames onto an Android Canvas and can refresh.
 */
public interface CanvasRenderer extends Renderable {
   /**
    * Render current canvas.
    *
    * @param canvas Canvas <code>Object</code>.
    */
   boolean drawFrame(Canvas canvas);

   void refresh();

   /**
    * Destroy CanvasRenderer.
    */
   void destroy();
}
