/*
 * Walks the relationship health pages as a chain of ActivityContainer instances, each built from
 * the intent the previous page started. The helper checks each step's page extra and that the
 * previous page is finishing, so each step replaces the page before it.
 */
package app.obtenia.android.view.fragment.relation_health

import android.content.Intent
import android.view.View
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The relationship health test: health page, test, result, and back to health. */
@RunWith(RobolectricTestRunner::class)
class RelationHealthTest {

    /**
     * Takes the next started intent and requires its page extra to equal page and the sender to be
     * finishing, then starts a container from that intent.
     */
    private fun next(from: ActivityContainer, page: Constant.Pages): ActivityContainer {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(page, intent.getSerializableExtra("page"))
        assertTrue(from.isFinishing)
        return Robolectric.buildActivity(ActivityContainer::class.java, intent).setup().get()
    }

    @Test
    fun healthTestRunsThroughTheResultAndBack() {
        TestSupport.signIn(TestSupport.newUsername())
        val health = Robolectric.buildActivity(ActivityContainer::class.java,
            Intent().putExtra("page", Constant.Pages.PAGE_RELATION_HEALTH)).setup().get()
        health.findViewById<View>(R.id.btnContinue).performClick()
        val test = next(health, Constant.Pages.PAGE_RELATION_HEALTH_TEST)
        test.findViewById<View>(R.id.fabNext).performClick()
        val result = next(test, Constant.Pages.PAGE_RELATION_HEALTH_TEST_RESULT)
        result.findViewById<View>(R.id.btnDone).performClick()
        // The result's done button leads back to the health page, closing the loop.
        next(result, Constant.Pages.PAGE_RELATION_HEALTH)
    }
}
