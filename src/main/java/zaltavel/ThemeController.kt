package zaltavel

import com.talsano.surveys.entities.survey.theme.ThemeType

/**
 * Controls what theme is applied. 
 */
interface ThemeController {
    /**
     * The factory methods build designs for this theme until it is changed or cleared.
     */
    fun setTheme(themeType: ThemeType)

    fun clearTheme()
}
