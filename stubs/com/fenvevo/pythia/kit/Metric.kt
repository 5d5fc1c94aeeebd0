// Stands in for the metric type of the vendor's monitoring SDK (Pythia), which no registry serves.
package com.fenvevo.pythia.kit

interface Metric {
    val name: String
    val labels: MutableMap<String, String>
}
