/*
 * Pairs a sub-section with its share of the parent's value.
 */
package app.progress;

class WeightedSection {
   int weight;
   ProgressSection section;
}
