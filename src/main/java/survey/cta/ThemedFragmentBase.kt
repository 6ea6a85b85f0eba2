/*
 * Generic theming base that ties ThemeBase to a nullable color scheme type.
 */
package survey.cta

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.base.ThemeBase

abstract class ThemedFragmentBase<T : ColorScheme?> : ThemeBase<T>()
