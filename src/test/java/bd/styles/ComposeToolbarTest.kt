/*
 * Checks ComposeToolbar as a view: title, back action and overflow. A fresh activity hosts the
 * toolbar as its content, updateToolbar on the decor view sets the title and back handler, and
 * attaching or detaching an OptionsMenu shows or hides the overflow button. The tests read only
 * the semantics tree, finding the Compose root by a level-by-level walk of the view tree after
 * draining the main looper.
 */
package bd.styles

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ComposeToolbarTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Given the id R.id.toolbar before it becomes the activity's whole content.
     */
    private val toolbar = ComposeToolbar(activity).also {
        it.id = R.id.toolbar
        activity.setContentView(it)
    }

    @Test
    fun showsTheTitleItsActionsAndTheOverflowOnceAMenuIsAttached() {
        // Nothing is drawn before updateToolbar is called.
        assertTrue(texts().isEmpty() && descriptions().isEmpty())

        var backs = 0
        activity.window.decorView.updateToolbar(R.string.screen_title_information, onNavigationIcon = { backs++ })
        // Built here but attached only later, so the overflow button must stay hidden until then.
        val menu = object : OptionsMenu {
            override fun entries() = listOf(OptionsMenu.Entry("Reset") {})
        }
        assertTrue(texts().contains(activity.getString(R.string.screen_title_information)))
        assertFalse(descriptions().contains(activity.getString(R.string.image_action_menu)))

        toolbar.attach(menu)
        assertTrue(descriptions().contains(activity.getString(R.string.image_action_menu)))

        val back = activity.getString(R.string.image_action_back)
        // The first clickable node whose own subtree carries the back description; its click
        // action is invoked directly.
        nodes().first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && all(node).any { back in it.descriptions() } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The back handler ran exactly once.
        assertEquals(1, backs)

        // Detaching the only attached menu must remove the overflow button again.
        toolbar.detach(menu)
        assertFalse(descriptions().contains(activity.getString(R.string.image_action_menu)))
    }

    private fun SemanticsNode.descriptions() = config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun descriptions() = nodes().flatMap { it.descriptions() }

    /**
     * Drains the main looper first, then walks the views level by level until a level is empty;
     * with no Compose root yet it returns an empty list.
     */
    private fun nodes(): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        val root = generateSequence(listOf<View>(toolbar)) { level -> level.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<RootForTest>().firstOrNull() ?: return emptyList()
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * Depth-first, parent before children, so every node is visited.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
}
