package garraRo.common.application;

/**
 * Information about the running application. Only the type is used, by
 * privatia.common.data.dataRepository.currentAppliInfo, which nothing sets or reads.
 */
public class application_info
{
}
