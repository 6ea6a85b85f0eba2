/*
 * Names the two ways a choice can be selected: checkbox or radio.
 */
package com.talsano.surveys.entities.attributes

enum class MicroTalsanoSelectionType { Checkbox, Radio }
