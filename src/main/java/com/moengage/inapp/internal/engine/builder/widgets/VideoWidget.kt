package com.moengage.inapp.internal.engine.builder.widgets

import android.view.View
import android.widget.RelativeLayout
import com.moengage.inapp.internal.engine.builder.nudges.VideoNudgeBuilder
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.exceptions.VideoNotFoundException
import com.moengage.inapp.internal.model.enums.Orientation
import coremodel.Dimension
import model.InAppWidget
import model.ViewCreationContext
import widgetbase.BaseWidget
import java.io.IOException

/**
 * Builder class for creating Video Nudges.
 */
internal class VideoWidget(
    widgetBuilderMeta: ViewCreationContext,
    private val primaryContainer: RelativeLayout
) : BaseWidget(widgetBuilderMeta) {

    private val tag = "InApp_8.8.0_VideoWidget"

    /**
     * Will create parent view for video nudges.
     *
     * @param widget [InAppWidget] to be build into a view.
     * @param parentOrientation [Orientation] of the parent container.
     * @param toExclude : Dimension to be exclude for calculation of actual view dimension.
     */
    @Throws(CouldNotCreateViewException::class, VideoNotFoundException::class, IOException::class)
    fun create(widget: InAppWidget, parentOrientation: Orientation, toExclude: Dimension): View {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag create(): will create video view" }

        // All view creation is delegated to VideoNudgeBuilder with primaryContainer; the declared
        // exceptions are not caught here and reach the caller.
        return VideoNudgeBuilder(widgetBuilderMeta, widget)
            .createView(parentOrientation, primaryContainer, toExclude)
    }
}
