/*
 * Base for inbox actions. It keeps the action type private, so subclasses cannot read it through
 * this class.
 */
package inbox.action

import com.moengage.inbox.core.model.enums.ActionType

abstract class BaseAction(private val actionType: ActionType)
