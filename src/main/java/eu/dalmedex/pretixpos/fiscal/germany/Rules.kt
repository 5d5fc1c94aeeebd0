/*
 * TSE checks are enforced unless posDeps.DEBUG is set; as a var, it can be reassigned.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.pretixpos.dependencies.posDeps

var TSE_ENFORCED = !posDeps.DEBUG
