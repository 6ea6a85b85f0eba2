package emoji

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.base.BaseSurveyFragment

abstract class EmojiStyle<T : ColorScheme?> : BaseSurveyFragment<T>()
