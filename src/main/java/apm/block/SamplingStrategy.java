/*
 * Interface with no methods, implemented by both sampler strategies so that either one can be
 * passed where a SamplingStrategy is expected.
 */
package apm.block;

public interface SamplingStrategy {
}
