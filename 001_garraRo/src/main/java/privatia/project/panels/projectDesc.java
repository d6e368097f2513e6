/*
 * A Swing form panel that shows and edits a project's quotation details: author, quotation number,
 * designation, customer, location, contact, a free comment and the attached price list.
 * setCurrentProject must be called before any edit, cancel or price list choice, because it stores
 * the project, keeps a clone as a snapshot and fills the fields through displayValues. Each key
 * release in a text field goes to checkChanges, which fires an editing event, enables validation
 * once the author has at least two non-blank characters, and commits on Enter in single-line
 * fields. Validation copies the fields into the project and refreshes the snapshot, while cancel
 * redisplays the snapshot. Both then notify listeners with informValidationDoneEvent.
 */
package privatia.project.panels;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.common.serializedObjects.applicationSettings;
import com.common.serializedObjects.pricelist;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import privatia.PrivaTia;
import privatia.common.data.dataRepository;
import privatia.common.misc.formatter;
import privatia.common.misc.misc;
import privatia.common.panels.basePanel;
import privatia.common.panels.events.informEditingEvent;
import privatia.common.panels.events.informValidationDoneEvent;
import privatia.common.panels.mainBasePanel;
import privatia.dialog.pricelistmanagerDialog;
import privatia.serialiazedObjects.project;

/**
 * Extends mainBasePanel and uses the inherited fireEvent to publish informEditingEvent and
 * informValidationDoneEvent to whoever listens to this panel.
 */
public class projectDesc extends mainBasePanel {

    /**
     * The owner frame, used only as the parent of the price list dialog opened in selectPricelist.
     */
    JFrame parent;
    JPanel jPanelTitle = new JPanel();

    /**
     * The scrollable form body. jbInit adds each section to it in the order it appears on screen,
     * from the author row down to the validation buttons.
     */
    JPanel jPanelInfo = new JPanel(new VerticalFlowLayout(0,0,0,true,false)) ;
    JScrollPane scrollMainPanel = new JScrollPane(jPanelInfo);

    JPanel jPanelMainTitle = new JPanel(new VerticalFlowLayout(0,0,0,true,false));
    JLabel jLabelMainTitle  = new JLabel(PrivaTia.getLanguagesString("project", PrivaTia.projectBundle));


    /**
     * Each simple row is a left-aligned FlowLayout panel holding a fixed-width, right-aligned
     * label followed by its field.
     */
    JPanel jPanelAuteurOffre = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    JLabel jLabelAuteurOffre = new JLabel(PrivaTia.getLanguagesString("quotation_author", PrivaTia.projectBundle));
    JTextField textFieldAuteurOffre= new JTextField();

    JPanel jPanelNumOffre = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    JLabel jLabelNumOffre = new JLabel(PrivaTia.getLanguagesString("quotation_number", PrivaTia.projectBundle));
    JTextField textFieldNumOffre= new JTextField();

    JPanel jPanelDesignation = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    JLabel jLabelDesignation = new JLabel(PrivaTia.getLanguagesString("project_designation", PrivaTia.projectBundle));
    JTextField textFieldDesignation = new JTextField();



    basePanel jPanelComment = new basePanel(new FlowLayout(FlowLayout.CENTER,5,0),false);
    TitledBorder tbComment;
    basePanel jPanelPriceList = new basePanel((new GridBagLayout()), false);
    TitledBorder tbPL;
    JButton jButtonSetPL = new JButton();
    /**
     * A read-only display of the current price list designation. The project's price list ID is
     * changed only through jButtonSetPL, and this field turns pink when the list is reported
     * unavailable.
     */
    JTextField textFieldCurrentPL = new JTextField();
    JTextPane textFieldComment = new JTextPane();
    JScrollPane scrollPaneComment = new JScrollPane(textFieldComment);

    JLabel jLabelLieu = new JLabel(PrivaTia.getLanguagesString("project_location", PrivaTia.projectBundle));
    JTextField textFieldLieu = new JTextField();




    /**
     * The customer section is a titled panel wrapping a grid with the customer name row and the
     * project location row.
     */
    basePanel jPanelClient = new basePanel(new VerticalFlowLayout(), false);
    TitledBorder tbCustomer ;
    basePanel jPanelClientNom = new basePanel(new  GridBagLayout(), false);
    JLabel jLabelClient  = new JLabel(PrivaTia.getLanguagesString("customer_name", PrivaTia.projectBundle));
    JTextField textFieldClient = new JTextField();




    /**
     * The contact section is a titled panel wrapping a three-row grid of name, telephone and
     * e-mail.
     */
    basePanel jPanelContact = new basePanel(new VerticalFlowLayout(), false);
    TitledBorder tbContact ;
    basePanel jPanelContactName = new basePanel(new GridBagLayout(), false);
    JLabel jLabelContactName  = new JLabel(PrivaTia.getLanguagesString("contact_name", PrivaTia.projectBundle));
    JTextField textFieldContactName = new JTextField();

    JLabel jLabelContactTel  = new JLabel(PrivaTia.getLanguagesString("contact_tel", PrivaTia.projectBundle));
    JTextField textFieldContactTel = new JTextField();

    JPanel jPanelContacteMail = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    JLabel jLabelContacteMail  = new JLabel(PrivaTia.getLanguagesString("contact_email", PrivaTia.projectBundle));
    JTextField textFieldContacteMail  = new JTextField();


    basePanel jPanelKeraunique = new basePanel(new FlowLayout(FlowLayout.LEFT, 10, 0), true);
    JLabel jLabelNiveauKeraunique = new JLabel(PrivaTia.getLanguagesString("niveau_keraunique", PrivaTia.projectBundle));
    JFormattedTextField jFormattedTextFieldNiveauKeraunique = new JFormattedTextField(formatter.createFormatter("##"));
    JButton jButtonCarteFrance = new JButton(PrivaTia.getLanguagesString("carte_france", PrivaTia.projectBundle));


    JPanel jPanelValidation = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
    JButton jButtonValidation = new JButton();
    JButton jButtonCancel = new JButton();


    private Vector     eventListeners = null;



    /**
     * The project being edited. Text fields are written into it only on validation, but a price
     * list chosen in selectPricelist is set on it immediately.
     */
    project currentProject;
    /**
     * A clone taken when the project is loaded and again after each validation. Cancel redisplays
     * it and copies its price list ID back into currentProject.
     */
    project backupcurrentProject;
    /**
     * When this is false, displayValues disables every text field, so the project is shown
     * read-only.
     */
    boolean canBeModified;


    /**
     * Preferred pixel widths for labels and fields. The quotation number field uses labelWidth, so
     * it is 190 wide rather than 360, and the price list field is fieldWidth-25 = 335 to leave
     * room for its button.
     */
    static int labelWidth = 190 ;
    static int fieldWidth = 360 ;


    /**
     * Builds the layout first, then refreshLabels sets the translated texts, including the
     * validate and cancel captions that jbInit leaves empty. The panel reports a fixed 680 x 660
     * preferred size, and any exception during setup is only printed.
     */
    public projectDesc(JFrame parent) {
        try {
            this.parent = parent;
            jbInit();
            refreshLabels();
            setSize(new Dimension(680, 660));
            setPreferredSize(getSize());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Places the fixed title at the top and the scrolling form in the centre. Both buttons start
     * disabled and are enabled only through checkChanges.
     */
    private void jbInit() throws Exception {

        this.setLayout(new BorderLayout());
        this.setOpaque(true);
        this.setBackground(Color.white);



        jLabelMainTitle.setBorder(new EmptyBorder(10, 10, 10, 0));
        jLabelMainTitle.setFont(PrivaTia.fontMainTitle);
        jLabelMainTitle.setForeground(PrivaTia.charColor);
        jPanelMainTitle.setOpaque(false);

        jPanelMainTitle.add(jLabelMainTitle, BorderLayout.NORTH);
        jPanelMainTitle.add(new JSeparator(JSeparator.HORIZONTAL));
        this.add(jPanelMainTitle, BorderLayout.NORTH);


        jPanelInfo.setOpaque(false);
        jPanelInfo.setBorder(new EmptyBorder(10,0,0,0));


        // Only the form body scrolls; the title row stays in place above it.
        this.add(scrollMainPanel, BorderLayout.CENTER);




        jPanelAuteurOffre.setOpaque(false);

        jLabelAuteurOffre.setFont(PrivaTia.fontLabel);
        jLabelAuteurOffre.setForeground(PrivaTia.charColor);
        jLabelAuteurOffre.setPreferredSize(new Dimension(labelWidth, 21));
        jLabelAuteurOffre.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanelAuteurOffre.add(jLabelAuteurOffre);

        textFieldAuteurOffre.setPreferredSize(new Dimension(225, 21));
        // Single-line fields react on key release, after the text has changed, so checkChanges
        // sees the new value. Pressing Enter also asks it to commit the form.
        textFieldAuteurOffre.addKeyListener(new KeyAdapter() { public void keyReleased(KeyEvent e) {checkChanges(e.getKeyCode()==e.VK_ENTER);} });
         jPanelAuteurOffre.add(textFieldAuteurOffre);
        jPanelInfo.add(jPanelAuteurOffre);







        // Rows after the first get 10 pixels of space above them.
        jPanelNumOffre.setBorder(new EmptyBorder(10,0,0,0));
        jPanelNumOffre.setOpaque(false);

        jLabelNumOffre.setFont(PrivaTia.fontLabel);
        jLabelNumOffre.setForeground(PrivaTia.charColor);
        jLabelNumOffre.setPreferredSize(new Dimension(labelWidth, 21));
        jLabelNumOffre.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanelNumOffre.add(jLabelNumOffre);

        textFieldNumOffre.setPreferredSize(new Dimension(labelWidth, 21));
        textFieldNumOffre.addKeyListener(new KeyAdapter() { public void keyReleased(KeyEvent e) {checkChanges(e.getKeyCode()==e.VK_ENTER);} });
         jPanelNumOffre.add(textFieldNumOffre);
        jPanelInfo.add(jPanelNumOffre);








        jPanelDesignation.setBorder(new EmptyBorder(10, 0, 0, 0));
        jPanelDesignation.setOpaque(false);

        jLabelDesignation.setFont(PrivaTia.fontLabel);
        jLabelDesignation.setForeground(PrivaTia.charColor);
        jLabelDesignation.setPreferredSize(new Dimension(labelWidth, 21));
        jLabelDesignation.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanelDesignation.add(jLabelDesignation);

        textFieldDesignation.setPreferredSize(new Dimension(fieldWidth, 21));
        textFieldDesignation.addKeyListener(new KeyAdapter() { public void keyReleased(KeyEvent e) {checkChanges(e.getKeyCode()==e.VK_ENTER);} });
        jPanelDesignation.add(textFieldDesignation);
        jPanelInfo.add(jPanelDesignation);






        jPanelClient.setOpaque(false);
        tbCustomer = new TitledBorder(PrivaTia.getLanguagesString("customer", PrivaTia.projectBundle));
        tbCustomer.setTitleColor(PrivaTia.charColor);
        tbCustomer.setTitleFont(PrivaTia.fontTitledBorder);
        // The outer empty border indents each titled section by 60 pixels on the left and 25 on
        // the right, with 10 above.
        jPanelClient.setBorder(new CompoundBorder(new EmptyBorder(10, 60, 0, 25),tbCustomer));
        jPanelClientNom.setOpaque(false);
        jPanelClientNom.setBorder(new EmptyBorder(10,0,0,0));

        jLabelClient.setFont(PrivaTia.fontLabel);
        jLabelClient.setForeground(PrivaTia.charColor);
        jLabelClient.setHorizontalAlignment(SwingConstants.RIGHT);
        // Labels and fields share a two-column grid. Column 0 holds labels anchored east and
        // column 1 holds fields anchored west, with one grid row per item.
        addElement(jPanelClientNom, jLabelClient,0, 0, 1, 1, 0, GridBagConstraints.EAST, 0.0F, 0.0F, new Insets(0, 0, 0, 0));

        textFieldClient.setPreferredSize(new Dimension(fieldWidth, 21));
        textFieldClient.addKeyListener(new KeyAdapter() { public void keyReleased(KeyEvent e) {checkChanges(e.getKeyCode()==e.VK_ENTER);} });
        addElement(jPanelClientNom, textFieldClient, 1, 0, 1, 1, 0, GridBagConstraints.WEST, 0.0F, 0.0F, new Insets(5, 5, 0, 0));
        jPanelClient.add(jPanelClientNom);
        jPanelInfo.add(jPanelClient);




        // Lieu du projet.
        jLabelLieu.setFont(PrivaTia.fontLabel);
        jLabelLieu.setForeground(PrivaTia.charColor);
        jLabelLieu.setHorizontalAlignment(SwingConstants.RIGHT);
        // The location row goes into the customer grid at row 1, under the customer name, even
        // though that grid was already placed in jPanelClient.
        addElement(jPanelClientNom,jLabelLieu,0, 1, 1, 1, 0, GridBagConstraints.EAST, 0.0F, 0.0F, new Insets(0, 0, 0, 0));

        textFieldLieu.setPreferredSize(new Dimension(fieldWidth, 21));
        textFieldLieu.addKeyListener(new KeyAdapter() { public void keyReleased(KeyEvent e) {checkChanges(e.getKeyCode()==e.VK_ENTER);} });
        addElement(jPanelClientNom, textFieldLieu, 1, 1, 1, 1, 0, GridBagConstraints.WEST, 0.0F, 0.0F, new Insets(5, 5,0, 0));














        jPanelContact.setOpaque(false);
        tbContact = new TitledBorder(PrivaTia.getLanguagesString("contact", PrivaTia.projectBundle));
        tbContact.setTitleColor(PrivaTia.charColor);
        tbContact.setTitleFont(PrivaTia.fontTitledBorder);
        jPanelContact.setBorder(new CompoundBorder(new EmptyBorder(10,60,0,25),tbContact));


        jLabelContactName.setFont(PrivaTia.fontLabel);
        jLabelContactName.setForeground(PrivaTia.charColor);
        jLabelContactName.setHorizontalAlignment(SwingConstants.RIGHT);
        addElement(jPanelContactName, jLabelContactName, 0, 0, 1, 1, 0, GridBagConstraints.EAST, 0.0F, 0.0F, new Insets(0, 0, 0, 0));

        textFieldContactName.setPreferredSize(new Dimension(fieldWidth, 21));
        textFieldContactName.addKeyListener(new KeyAdapter() { public void keyReleased(KeyEvent e) {checkChanges(e.getKeyCode()==e.VK_ENTER);} });
        jPanelContactName.setOpaque(false);
        addElement(jPanelContactName, textFieldContactName, 1, 0, 1, 1, 0, GridBagConstraints.WEST, 0.0F, 0.0F, new Insets(5, 5, 0, 0));


        jLabelContactTel.setFont(PrivaTia.fontLabel);
        jLabelContactTel.setForeground(PrivaTia.charColor);
        jLabelContactTel.setHorizontalAlignment(SwingConstants.RIGHT);
        addElement(jPanelContactName,jLabelContactTel, 0, 1, 1, 1, 0, GridBagConstraints.EAST, 0.0F, 0.0F, new Insets(0, 0, 0, 0));

        textFieldContactTel.setPreferredSize(new Dimension(fieldWidth, 21));
        textFieldContactTel.addKeyListener(new KeyAdapter() { public void keyReleased(KeyEvent e) {checkChanges(e.getKeyCode()==e.VK_ENTER);} });
        addElement(jPanelContactName, textFieldContactTel, 1, 1, 1, 1,0, GridBagConstraints.WEST, 0.0F, 0.0F, new Insets(5, 5, 0, 0));



        jLabelContacteMail.setFont(PrivaTia.fontLabel);
        jLabelContacteMail.setForeground(PrivaTia.charColor);
        jLabelContacteMail.setHorizontalAlignment(SwingConstants.RIGHT);
        addElement(jPanelContactName,jLabelContacteMail, 0, 2, 1, 1, 0, GridBagConstraints.EAST, 0.0F, 0.0F, new Insets(0, 0, 0, 0));

        textFieldContacteMail.setPreferredSize(new Dimension(fieldWidth, 21));
        textFieldContacteMail.addKeyListener(new KeyAdapter() { public void keyReleased(KeyEvent e) {checkChanges(e.getKeyCode()==e.VK_ENTER);} });
        jPanelContacteMail.setOpaque(false);
        // A Swing component has only one parent, so the addElement call below moves the e-mail
        // field out of jPanelContacteMail and into the contact grid at row 2.
        jPanelContacteMail.add(textFieldContacteMail);
        addElement(jPanelContactName, textFieldContacteMail, 1, 2, 1, 1,0, GridBagConstraints.WEST, 0.0F, 0.0F, new Insets(5, 5, 0,  0));


        jPanelContact.add(jPanelContactName);
        jPanelInfo.add(jPanelContact);





        jPanelContact.setOpaque(false);
        tbComment = new TitledBorder(PrivaTia.getLanguagesString("comment", PrivaTia.projectBundle));
        tbComment.setTitleColor(PrivaTia.charColor);
        tbComment.setTitleFont(PrivaTia.fontTitledBorder);
        jPanelComment.setBorder(new CompoundBorder(new EmptyBorder(10,60,0,25),tbComment));

        jPanelComment.setOpaque(false);
        // The comment pane passes false, so Enter inserts a new line instead of validating the
        // form.
        textFieldComment.addKeyListener(new KeyAdapter() { public void keyReleased(KeyEvent e) {checkChanges(false);} });
        scrollPaneComment.setPreferredSize(new Dimension(500, 125));
        jPanelComment.add(scrollPaneComment);
        jPanelInfo.add(jPanelComment);




        jPanelPriceList.setOpaque(false);
        tbPL = new TitledBorder(PrivaTia.getLanguagesString("pricelist", PrivaTia.projectBundle));
        tbPL.setTitleColor(PrivaTia.charColor);
        tbPL.setTitleFont(PrivaTia.fontTitledBorder);
        jPanelPriceList.setBorder(new CompoundBorder(new EmptyBorder(10, 60, 0, 25), tbPL));


        textFieldCurrentPL.setPreferredSize(new Dimension(fieldWidth-25, 21));
        // The field is not editable; its text changes only in selectPricelist or displayValues.
        textFieldCurrentPL.setEditable(false);
        textFieldCurrentPL.setOpaque(false);
        
        jButtonSetPL.setText(PrivaTia.getLanguagesString("setpricelist", PrivaTia.projectBundle));
        // Opens the price list chooser. Unlike the text fields, this button is not disabled when
        // canBeModified is false.
        jButtonSetPL.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
                selectPricelist();
            } 
        });

        addElement(jPanelPriceList, textFieldCurrentPL, 0, 0, 1, 1, 0, GridBagConstraints.WEST, 0.0F, 0.0F, new Insets(0, 5, 5, 0));        
        addElement(jPanelPriceList, jButtonSetPL, 1, 0, 1, 1, 0, GridBagConstraints.EAST, 0.0F, 0.0F, new Insets(0, 5, 0, 0));
        jPanelInfo.add(jPanelPriceList);






        jPanelValidation.setOpaque(false);
        jPanelValidation.setBorder(new EmptyBorder(10, 0, 0, 0));
        jButtonValidation.setIcon(dataRepository.imgValidate);
        jButtonValidation.setEnabled(false);
        // Ignores clicks while the button is disabled, then commits the form.
        jButtonValidation.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
                if (!jButtonValidation.isEnabled())
                    return;
                updateProjectValues();
            } 
        });

        jButtonCancel.setIcon(dataRepository.imgCancel);
        jButtonCancel.setEnabled(false);
        jButtonCancel.setVisible(true);
        // Cancel restores the snapshot and sends informValidationDoneEvent with true, whereas
        // validation sends false.
        jButtonCancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
                if (!jButtonCancel.isEnabled())
                    return;
                putOldValues();
                fireEvent(new informValidationDoneEvent(projectDesc.this, true));
            }
        });
        jPanelValidation.add(jButtonValidation);
        jPanelValidation.add(jButtonCancel);

        jPanelInfo.add(jPanelValidation);
    }



    /**
     * Reverts the form to the snapshot. The text fields only need redisplaying, because they reach
     * currentProject only on validation. The price list ID, however, is written into
     * currentProject as soon as it is picked, so it must be copied back explicitly. displayValues
     * may first reset the snapshot's ID to 0 if its list can no longer be found.
     */
    private void putOldValues()
    {
        displayValues(backupcurrentProject);
        currentProject.setPriceListID(backupcurrentProject.getPriceListID());
        jButtonValidation.setEnabled(false);
        jButtonCancel.setEnabled(false);
    }


    /**
     * Fills every field from p and recomputes the price list display through misc.getPriceList. A
     * positive ID with no matching list is reset to 0 on p and shown blank. A found list rewrites
     * the ID from the list's own getId and shows its designation. Because p itself is modified,
     * displaying a project can change its stored price list ID.
     */
    private void displayValues(project p) {


        textFieldAuteurOffre.setText(p.getAuthor());
        textFieldNumOffre.setText(p.getQuotationReference());
        textFieldDesignation.setText(p.getDesignation());
        textFieldClient.setText(p.getCustomerName());
        textFieldContactName.setText(p.getContactName());
        textFieldContactTel.setText(p.getContactTel());
        textFieldContacteMail.setText(p.getContacteMail());
        textFieldComment.setText(p.getComment());
        textFieldLieu.setText(p.getLocation());

        // Cleared first, so a project with ID 0 or a missing list shows an empty field.
        textFieldCurrentPL.setText("");
        pricelist currentPriceList = null;
        if (p.getPriceListID() > 0)
        {
            currentPriceList = misc.getPriceList(p.getPriceListID());
            if (currentPriceList == null)
            {
                p.setPriceListID(0);
                textFieldCurrentPL.setText("");
            }
            else
            {
                p.setPriceListID(currentPriceList.getId());
                textFieldCurrentPL.setText(currentPriceList.getDesignation());   
            }
        }

        // Pink marks a price list that is not available.
        if (p.getPriceListID() > 0)
             textFieldCurrentPL.setBackground(misc.checkPriceListAvailability(p.getPriceListID()) ? Color.WHITE : Color.pink);
        else
             textFieldCurrentPL.setBackground(Color.WHITE);


        // Editability follows the canBeModified flag given to setCurrentProject. The price list
        // field and button are not touched here.
        textFieldAuteurOffre.setEnabled(canBeModified);
        textFieldNumOffre.setEnabled(canBeModified);
        textFieldDesignation.setEnabled(canBeModified);
        textFieldClient.setEnabled(canBeModified);
        textFieldContactName.setEnabled(canBeModified);
        textFieldContactTel.setEnabled(canBeModified);
        textFieldContacteMail.setEnabled(canBeModified);
        textFieldComment.setEnabled(canBeModified);
        textFieldLieu.setEnabled(canBeModified);


        // Freshly displayed values count as unchanged, so validation starts disabled; cancel is
        // left as it was.
        jButtonValidation.setEnabled(false);
    }

    /**
     * Commits the form by copying every text field into currentProject, where the price list ID
     * already is. It then clones the project as the new snapshot, so a later cancel returns to
     * this state. It also stores the author in the global PrivaTia.author and fires
     * informValidationDoneEvent with false.
     */
    private void updateProjectValues()
    {
        currentProject.setAuthor(textFieldAuteurOffre.getText());
        currentProject.setQuotationReference(textFieldNumOffre.getText());
        currentProject.setDesignation(textFieldDesignation.getText());
        currentProject.setComment(textFieldComment.getText());
        currentProject.setCustomerName(textFieldClient.getText());
        currentProject.setLocation(textFieldLieu.getText());
        currentProject.setContactName(textFieldContactName.getText());
        currentProject.setContactTel(textFieldContactTel.getText());
        currentProject.setContacteMail(textFieldContacteMail.getText());
        
        backupcurrentProject = (project)currentProject.clone();
        
        jButtonValidation.setEnabled(false);
        jButtonCancel.setEnabled(false);
        // Cancel is made visible again even if clear or setCurrentProject had hidden it.
        jButtonCancel.setVisible(true);
        
        PrivaTia.author = textFieldAuteurOffre.getText();
        fireEvent(new informValidationDoneEvent(this, false));
    }

    /**
     * Runs after every edit. Whenever validation is disabled, as on the first keystroke or while
     * the author is too short, it fires informEditingEvent. Validation needs a trimmed author
     * longer than one character: "A" keeps it disabled and the field pink, while "Al" enables it.
     * Cancel is always enabled. With askValidating true (Enter in a single-line field) and a valid
     * author, the form is committed at once.
     */
    private void checkChanges(boolean askValidating)
    {
        if (!jButtonValidation.isEnabled())
            fireEvent(new informEditingEvent(this));
        
        if (textFieldAuteurOffre.getText().trim().length() > 1 )
            jButtonValidation.setEnabled(true);
        else
            jButtonValidation.setEnabled(false);
        
        if (!jButtonValidation.isEnabled()) {}
        
        textFieldAuteurOffre.setBackground(textFieldAuteurOffre.getText().trim().length() > 1 ? Color.WHITE : Color.pink);
        jButtonCancel.setEnabled(true);
        
        if (askValidating && jButtonValidation.isEnabled())
            updateProjectValues();
    }


    /**
     * Blanks every field except the author, which is kept. checkChanges(false) recolours the
     * author field and may fire informEditingEvent. Afterwards validation is disabled and cancel
     * is hidden and disabled, leaving nothing to validate or cancel.
     */
    public void clear() {
        textFieldNumOffre.setText("");
        textFieldDesignation.setText("");
        textFieldClient.setText("");
        textFieldContactName.setText("");
        textFieldContactTel.setText("");
        textFieldContacteMail.setText("");
        textFieldComment.setText("");
        textFieldLieu.setText("");
        checkChanges(false);
        jButtonValidation.setEnabled(false);
        jButtonCancel.setVisible(false);
        jButtonCancel.setEnabled(false);        
    }

    /**
     * Loads a project and must precede any edit, cancel or price list selection, since those use
     * currentProject and the snapshot. Cancel is shown only when the project has a quotation
     * reference.
     */
    public void setCurrentProject(project currentProject, boolean canBeModified) {
        this.currentProject = currentProject;
        this.canBeModified = canBeModified;
        backupcurrentProject = (project)currentProject.clone();
        jButtonCancel.setVisible(currentProject.getQuotationReference() != null);
        displayValues(currentProject);
        
        // Focus is requested later on the event thread. It goes to the quotation number when the
        // author holds any non-blank text, even one character (a looser test than the two
        // characters checkChanges needs), and otherwise to the author field.
        SwingUtilities.invokeLater(new Runnable() { public void run() { 
            if  (textFieldAuteurOffre.getText().trim().length() > 0)
                textFieldNumOffre.grabFocus();
            else
                textFieldAuteurOffre.grabFocus();
        } } ); 
        // Called to colour the author field. Because displayValues left validation disabled, it
        // can also fire informEditingEvent. Both buttons are then disabled, so the freshly loaded
        // project counts as unchanged.
        checkChanges(false);
        jButtonValidation.setEnabled(false);
        jButtonCancel.setEnabled(false);
        
    }

    /**
     * Returns the live project, which includes an unvalidated price list choice but not
     * unvalidated text edits.
     */
    public project getProject()
    {
        return currentProject;
    }

    /**
     * Re-reads the captions, border titles and button texts from the language bundles, so it can
     * be called again after a language change. Validate and cancel come from the software bundle;
     * the rest come from the project bundle.
     */
    public void refreshLabels() {
         jLabelMainTitle.setText(PrivaTia.getLanguagesString("project", PrivaTia.projectBundle));
         jLabelAuteurOffre.setText(PrivaTia.getLanguagesString("quotation_author", PrivaTia.projectBundle));
         jLabelNumOffre.setText(PrivaTia.getLanguagesString("quotation_number", PrivaTia.projectBundle));
         jLabelDesignation.setText(PrivaTia.getLanguagesString("project_designation", PrivaTia.projectBundle));
         jLabelLieu.setText(PrivaTia.getLanguagesString("project_location", PrivaTia.projectBundle));
         jLabelClient.setText(PrivaTia.getLanguagesString("customer_name", PrivaTia.projectBundle));
         jLabelContactName.setText(PrivaTia.getLanguagesString("contact_name", PrivaTia.projectBundle));
         jLabelContactTel.setText(PrivaTia.getLanguagesString("contact_tel", PrivaTia.projectBundle));
         jLabelContacteMail.setText(PrivaTia.getLanguagesString("contact_email", PrivaTia.projectBundle));
         jLabelNiveauKeraunique.setText(PrivaTia.getLanguagesString("niveau_keraunique", PrivaTia.projectBundle));
         jButtonCarteFrance.setText(PrivaTia.getLanguagesString("carte_france", PrivaTia.projectBundle));

         tbCustomer.setTitle(PrivaTia.getLanguagesString("customer", PrivaTia.projectBundle));
         tbContact.setTitle(PrivaTia.getLanguagesString("contact", PrivaTia.projectBundle));
         tbComment.setTitle(PrivaTia.getLanguagesString("comment", PrivaTia.projectBundle));
         tbPL.setTitle(PrivaTia.getLanguagesString("pricelist", PrivaTia.projectBundle));

         jButtonSetPL.setText(PrivaTia.getLanguagesString("setpricelist", PrivaTia.projectBundle));

         jButtonCancel.setText(PrivaTia.getLanguagesString("cancel", PrivaTia.softwareBundle));
         jButtonValidation.setText(PrivaTia.getLanguagesString("validate", PrivaTia.softwareBundle));
    }




    /**
     * Adds component to parent with a GridBagConstraints built from the arguments and no internal
     * padding. Every call here passes fill 0 (GridBagConstraints.NONE) and zero weights, so
     * components keep their preferred sizes and GridBagLayout centres the grid in its container.
     */
    public  void addElement(JComponent parent, JComponent component, int x, int y, int gridWidth, int gridHeight, int fill,
                            int anchor, float weightx, float weighty, Insets insets) {
        GridBagConstraints gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = x;
        gbConstraints.gridy = y;
        gbConstraints.gridwidth = gridWidth;
        gbConstraints.gridheight = gridHeight;
        gbConstraints.ipady = 0;
        gbConstraints.ipadx = 0;
        gbConstraints.weightx = weightx;
        gbConstraints.weighty = weighty;
        gbConstraints.insets = insets;
        gbConstraints.fill = fill;
        gbConstraints.anchor = anchor;
        parent.add(component, gbConstraints);
    }


    /**
     * Opens the price list manager on a clone of the application settings, preselects the
     * project's current ID, and reads the chosen ID once setVisible returns. A positive result is
     * written straight into currentProject, and its designation and availability colour are shown.
     * A result of 0 or less leaves everything untouched.
     */
    private void selectPricelist() {
        pricelistmanagerDialog pDialog = new pricelistmanagerDialog(parent, PrivaTia.getLanguagesString("setpricelist", PrivaTia.projectBundle), true, true);
        pDialog.setCurrentSettings((applicationSettings)PrivaTia.currentApplicationSettings.clone());
        pDialog.setCurrentSelection(currentProject.getPriceListID());
        pDialog.setVisible(true);
        if (pDialog.getPriceListID() > 0)
        {
            // The IDs are compared before the old one is overwritten, so reselecting the same list
            // does not count as an edit. Only a different ID calls checkChanges, which enables
            // cancel and, with a valid author, validation.
            boolean PLhasBeenChanged = pDialog.getPriceListID() != currentProject.getPriceListID();  
            currentProject.setPriceListID(pDialog.getPriceListID());
            textFieldCurrentPL.setText(misc.getPriceList(currentProject.getPriceListID()).getDesignation());             
            textFieldCurrentPL.setBackground(misc.checkPriceListAvailability(currentProject.getPriceListID()) ? Color.WHITE : Color.pink);
            
            if (PLhasBeenChanged ) 
            {
                checkChanges(false);
            }                
        }
        
    }
}
