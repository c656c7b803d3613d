/*
 * Shows the voice-prompt settings and sends each user change to VoicePromptsModel, which writes it
 * to the headphone and emits the state it reads back. Listeners are installed once in
 * onViewCreated. bind then redraws every control from each emitted Data, with the binding flag
 * raised while it runs, so that its own setting of checked states is not taken for user input and
 * written back.
 */
package bd.settings.voiceprompts

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import bd.headphone.property.VoicePromptsGroup
import bd.headphone.property.VoicePromptsLanguage
import bd.settings.R
import bd.styles.GO_BACK
import bd.styles.model
import bd.styles.updateToolbar

/**
 * The voice prompts the settings row opens: on/off, the language, and which groups of prompts
 * the headphone speaks. A part the headphone lacks stays hidden.
 */
class VoicePromptsFragment : Fragment(R.layout.fragment_voice_prompts) {

    private val model by lazy { model<VoicePromptsModel>() }
    /**
     * True only while bind runs. Every listener checks it and drops the callbacks that bind's own
     * isChecked and check calls fire.
     */
    private var binding = false

    /**
     * Used both ways: the radio group listener maps a radio id to a language, and bind searches it
     * to map a language back to its radio id.
     */
    private val languages = mapOf(R.id.voiceprompts_english to VoicePromptsLanguage.English, R.id.voiceprompts_german to VoicePromptsLanguage.German)
    private val groups = mapOf(
        R.id.voiceprompts_group_anc to VoicePromptsGroup.AncMode, R.id.voiceprompts_group_codec to VoicePromptsGroup.AudioCodec,
        R.id.voiceprompts_group_battery to VoicePromptsGroup.Battery, R.id.voiceprompts_group_connection to VoicePromptsGroup.Connection,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wraps a switch's listener so that the new checked state reaches the model only outside
        // bind.
        fun on(id: Int, action: (Boolean) -> Unit) = view.findViewById<CompoundButton>(id)!!.setOnCheckedChangeListener { _, checked -> if (!binding) action(checked) }
        on(R.id.voiceprompts_enabled, model::changeEnabled)
        // An id that is not in languages, such as NO_ID, maps to no language and is ignored.
        view.findViewById<RadioGroup>(R.id.voiceprompts_language)!!.setOnCheckedChangeListener { _, id -> if (!binding) languages[id]?.let(model::changeLanguage) }
        groups.forEach { (id, group) -> on(id) { model.changeGroup(group, it) } }
        model.observe(viewLifecycleOwner, ::bind)
    }

    override fun onResume() {
        super.onResume()
        updateToolbar(R.string.voiceprompts_title, onNavigationIcon = GO_BACK)
    }

    private fun bind(data: VoicePromptsModel.Data) = requireView().run {
        binding = true
        findViewById<View>(R.id.voiceprompts_progress)!!.visibility = if (data.loading) View.VISIBLE else View.GONE
        findViewById<CompoundButton>(R.id.voiceprompts_enabled)!!.apply {
            visibility = if (data.enabled == null) View.GONE else View.VISIBLE
            isChecked = data.enabled == true
        }
        findViewById<RadioGroup>(R.id.voiceprompts_language)!!.apply {
            visibility = if (data.language == null) View.GONE else View.VISIBLE
            // A null or unmapped language checks NO_ID, which clears the selection.
            check(languages.entries.firstOrNull { it.value == data.language }?.key ?: View.NO_ID)
        }
        findViewById<View>(R.id.voiceprompts_groups)!!.visibility = if (data.groups == null) View.GONE else View.VISIBLE
        // When groups is null, every group switch ends up unchecked, because null == true is
        // false.
        groups.forEach { (id, group) -> findViewById<CompoundButton>(id)!!.isChecked = data.groups?.contains(group) == true }
        binding = false
    }
}
