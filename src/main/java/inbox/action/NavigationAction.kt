/*
 * Inbox navigation action that holds an action type, a navigation type, a value string and a
 * key-value map. It re-declares actionType as public and passes it to the base.
 */
package inbox.action

import com.moengage.inbox.core.model.enums.ActionType
import com.moengage.inbox.core.model.enums.NavigationType

class NavigationAction(
  val actionType: ActionType,
  private val navigationType: NavigationType,
  private val value: String, private val kvPair: Map<*,*>
) : BaseAction(actionType) {

  /**
   * The value is printed in single quotes, and the map is printed with its own toString.
   */
  override fun toString(): String {
    return "NavigationAction(actionType=$actionType, navigationType=$navigationType, value='$value', kvPair=$kvPair)"
  }
}
