/*
 * Base of emoji designs; adds nothing to ChoiceDesign.
 */
package emoji

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.choice.ChoiceDesign

abstract class EmojiStyle<T : ColorScheme?> : ChoiceDesign<T>()
