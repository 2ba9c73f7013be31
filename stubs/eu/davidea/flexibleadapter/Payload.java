// Stand-in for FlexibleAdapter's Payload (eu.davidea.flexibleadapter): the payloads a header is
// notified with when it is expanded or collapsed.
package eu.davidea.flexibleadapter;

public enum Payload {
    EXPANDED,
    COLLAPSED
}
